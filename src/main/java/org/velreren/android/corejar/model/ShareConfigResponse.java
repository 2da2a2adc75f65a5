/*
 * Serializable share configuration reply: a response code and reason, app key and secret, callback
 * address, user id and nickname, and the default share texts.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class ShareConfigResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public int respCode;
	public String reason;
	public String appKey;
	public String secret;
	public String callbackUrl;
	public String uid;
	public String nickname;
	public String defMsg;
	public String shareTextUnique;
	public String shareText;
}
