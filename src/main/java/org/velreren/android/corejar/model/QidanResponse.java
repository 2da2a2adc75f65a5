package org.velreren.android.corejar.model;

/**
 * The server's answer to a favourites (qidan) request: its code ("A00000" on success) and data.
 */
public class QidanResponse {
	public String code;
	public Object data;

	public boolean isSuccess() {
		return "A00000".equals(code);
	}
}
