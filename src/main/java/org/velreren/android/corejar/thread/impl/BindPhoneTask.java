/*
 * Builds the passport url that binds a phone number to the logged-in account. Host, encoding and
 * result parsing come from PassportCodeParser.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

/**
 * 把手机号绑定到当前账号（并设置密码）；结果为 code
 */
public class BindPhoneTask extends PassportCodeParser {

	/**
	 * params：手机号、登录凭证、短信验证码、密码、是否接受通知
	 */
	public String buildUrl(Context context, Object... params) {
		StringBuilder url = new StringBuilder(PASSPORT_HOST).append("phone/bind.action?");
		// Every parameter name is always sent. A missing position is passed to encode as null:
		// with three arguments, passwd and accept_notice both get encode(null).
		url.append("cellphoneNumber=").append(encode(params.length > 0 ? params[0] : null));
		url.append("&authcookie=").append(encode(params.length > 1 ? params[1] : null));
		url.append("&authCode=").append(encode(params.length > 2 ? params[2] : null));
		url.append("&passwd=").append(encode(params.length > 3 ? params[3] : null));
		url.append("&accept_notice=").append(encode(params.length > 4 ? params[4] : null));
		return url.toString();
	}
}
