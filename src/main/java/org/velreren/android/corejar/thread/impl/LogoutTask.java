/*
 * Signs the current account out. getUrl builds a logout request that carries device identifiers,
 * an agent type chosen by DeliverHelper, and the auth cookie passed as the first argument. paras
 * reads the code field from the JSON reply.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.deliver.DeliverHelper;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

public class LogoutTask extends BaseIfaceDataTask {

	@Override
	public Object paras(Context context, Object r) {
		// Null input, or an Integer (the form the base request uses for failure codes), gives
		// null. Otherwise the result is response.data.code, which is "" when data has no code and
		// null when data is absent or the text is not valid JSON.
		if (r == null || r instanceof Integer) { return null; }
		try {
			String jsonStr = (String) r;
			Logger.logWithCategory("vip_log", TAG, "result = " + jsonStr);
			JSONObject json = new JSONObject(jsonStr);
			JSONObject responseJson = readObj(json, "response");

			JSONObject headerJson = readObj(responseJson, "header");
			JSONObject dataJson = readObj(responseJson, "data");
			String msg = null;
			if (dataJson!=null) {
				msg = readString(dataJson, "code");
			}
			return msg;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected String getUrl(Context context, Object... r) {
		// Returns null when StringUtils.isEmptyArray(r, 1) flags the arguments; otherwise r[0] is
		// appended as the auth cookie without encoding.
		if (StringUtils.isEmptyArray(r, 1)) { return null; }
		String url = null;
		String agenttype ="";
		// agenttype is "21" when DeliverHelper.isQiyi holds for the global context and "35"
		// otherwise; the passed-in context is not used for this check.
		if(DeliverHelper.isQiyi(QYVideoLib.s_globalContext)){
			agenttype = "21";
		}else{
			agenttype = "35";
		}
		url = new StringBuffer(ApiHost.getAccountHost()).append("logout")
				.append("?")
				.append("key").append("=").append(QYVideoLib.param_mkey_phone).append("&")
				.append("version").append("=").append(QYVideoLib.getClientVersion(context)).append("&")
				.append("id").append("=").append(StringUtils.encoding(Utility.getIMEI(context))).append("&")
				.append("did").append("=").append(getDID()).append("&")
				.append("device_id").append("=").append(StringUtils.encoding(Utility.getIMEI(context))).append("&")
				.append("type=json").append("&")
				.append("ua").append("=").append(StringUtils.encoding(Utility.getMobileModel())).append("&")
				.append("uniqid").append("=").append(Utility.getMacAddress(context)).append("&")
				.append("openudid").append("=").append(QYVideoLib.getOpenUDID()).append("&")
				.append("agenttype").append("=").append(agenttype).append("&")
				.append("authcookie").append("=").append(r[0]).append("&")
				.append("qyid").append("=").append(QYVideoLib.getQiyiId())
				.toString();
		// the auth cookie is masked before logging
		Logger.logWithCategory("vip_log", TAG, "url = " + url.replace("authcookie=" + r[0], "authcookie=***"));
		return url;
	}

	@Override
	protected int getMethod() {
		return 0;
	}

}
