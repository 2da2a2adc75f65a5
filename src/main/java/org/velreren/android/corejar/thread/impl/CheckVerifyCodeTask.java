/*
 * Builds the passport url that checks an SMS code. The result is read by the inherited
 * PassportCodeParser.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

/**
 * 校验短信验证码；结果为 code
 */
public class CheckVerifyCodeTask extends PassportCodeParser {

	/**
	 * params：验证码、手机号、类型（1 注册，3 绑定）
	 */
	public String buildUrl(Context context, Object... params) {
		StringBuilder url = new StringBuilder(PASSPORT_HOST).append("phone/check_authcode.action?");
		// All three names are always sent, and a missing argument is passed to encode as null.
		url.append("authCode=").append(encode(params.length > 0 ? params[0] : null));
		url.append("&cellphoneNumber=").append(encode(params.length > 1 ? params[1] : null));
		url.append("&requestType=").append(encode(params.length > 2 ? params[2] : null));
		return url.toString();
	}
}
