package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.http.HttpManager;

/**
 * Asks the passport whether the account was recently logged in from an unusual place. The answer
 * is 1 when it was, 0 when not.
 */
public class StrangeLoginTipTask implements HttpManager.IParse<Integer> {

	public String getUrl() {
		return ApiHost.getPassportHost() + "apis/user/strange_login_tip.action";
	}

	/**
	 * res[0] is the login cookie.
	 */
	public List<NameValuePair> buildParams(Context context, Object[] res) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("authcookie", res == null || res.length == 0 || res[0] == null ? "" : res[0].toString()));
		params.add(new BasicNameValuePair("agenttype", QYVideoLib.param_mkey_phone == null ? "" : QYVideoLib.param_mkey_phone));
		return params;
	}

	@Override
	public Integer parse(JSONObject json) {
		if (json == null || !"A00000".equals(json.optString("code"))) {
			return null;
		}
		JSONObject data = json.optJSONObject("data");
		return Integer.valueOf(data == null ? 0 : data.optInt("strange", 0));
	}
}
