/*
 * Holds one third-party account binding used for sharing: the account type, access token, token
 * expiry and open user id. These are private fields behind plain getters and setters, with no
 * checks.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class ShareBindInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private String accessToken;
	/**
	 * The expiry is kept as a string, so any time comparison must parse it first.
	 */
	private String expire;
	private String openUid;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getOpenUid() {
		return openUid;
	}

	public void setOpenUid(String openUid) {
		this.openUid = openUid;
	}

}
