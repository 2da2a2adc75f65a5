package org.velreren.basecore.card.model;

import java.io.Serializable;

/**
 * Answer of a vote request: its code ("A00000" on success) and message.
 */
public class VoteResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public String code;
	public String msg;

	public boolean isSuccess() {
		return "A00000".equals(code);
	}
}
