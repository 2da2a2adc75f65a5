/*
 * Asks for a device's membership gift with the device id and auth cookie, and reduces the answer
 * to its code string. The latest code is also kept for getCode.
 */
package org.velreren.android.corejar.thread.task;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.thread.impl.BaseIfaceDataTask;
import org.velreren.basecore.utils.StringUtils;

/**
 * 领取注册或绑定手机号赠送的会员：参数为设备号、登录凭证；解析结果为 code（A00000 为领取成功）
 */
public class ObtainVipTask extends BaseIfaceDataTask {

	private String code = "";

	@Override
	protected int getMethod() {
		return 4311;
	}

	@Override
	protected String getUrl(Context context, Object... params) {
		StringBuilder url = new StringBuilder("http://vip.example/services/presentVip.action?");
		// A param that is not passed is sent as an empty value.
		url.append("imei=").append(StringUtils.encoding(params.length > 0 ? String.valueOf(params[0]) : ""));
		url.append("&authcookie=").append(StringUtils.encoding(params.length > 1 ? String.valueOf(params[1]) : ""));
		return url.toString();
	}

	@Override
	public Object paras(Context context, Object response) {
		// code is reset before parsing, so a skipped or failed parse leaves "" and not the
		// previous code.
		code = "";
		// A null or Integer response gives null without any parsing.
		if (response == null || response instanceof Integer) {
			return null;
		}
		try {
			code = new JSONObject(String.valueOf(response)).optString("code");
		} catch (Exception e) {
			return null;
		}
		return code;
	}

	public String parse(Context context, Object response) {
		// The cast holds because paras returns only a String or null.
		return (String) paras(context, response);
	}

	/**
	 * 最近一次解析得到的 code，未解析时为空串
	 */
	public String getCode() {
		return code;
	}
}
