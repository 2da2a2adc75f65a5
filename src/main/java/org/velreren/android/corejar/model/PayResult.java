package org.velreren.android.corejar.model;

/**
 * Outcome handed to a PayResultListener: the server's code ("A00000" is success) and the parsed
 * result, if any.
 */
public class PayResult {
	public String code;
	public Object data;

	public PayResult(String code, Object data) {
		this.code = code;
		this.data = data;
	}

	public boolean isSuccess() {
		return "A00000".equals(code);
	}
}
