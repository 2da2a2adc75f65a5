/*
 * Builds the passport URL for a QR-code token login and extracts the name of the scanning device
 * from the reply. parseDeviceName returns null for any code other than "A00000". On that code it
 * returns device_name when a data object is present and "" when it is not. It returns "netpoor" if
 * reading throws. isSuccessData counts any non-null String, including "" and "netpoor", as
 * success.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.utils.UrlAppendCommonParamTool;
import org.velreren.basecore.http.HttpManager.Parser;
import org.velreren.basecore.utils.StringUtils;

/**
 * 二维码登录接口，返回扫码设备名称
 */
public class TokenLoginParser extends Parser {

	public String buildUrl(Context context, Object... params) {
		if (!StringUtils.isEmptyArray(params)) {
			String mAgentType;
			String mToken, mAuthCookie;
			
			// Expects three String parameters in the order agent type, token, auth cookie; the
			// common passport parameters are appended afterwards.
			mAgentType = (String) params[0];
			mToken = (String) params[1];
			mAuthCookie = (String) params[2];

			StringBuffer strBuff = new StringBuffer(ApiHost.getPassportApiHost());
			strBuff.append("apis/qrcode/token_login.action").append("?");
			// 添加参数
			strBuff.append("agenttype").append("=").append(mAgentType).append("&");
			strBuff.append("token").append("=").append(mToken).append("&");
			strBuff.append("authcookie").append("=").append(mAuthCookie).append("&");			
			strBuff.append("qyid").append("=").append(QYVideoLib.getQiyiId());
			return UrlAppendCommonParamTool.appendEncrypParamsForPassport(context, strBuff.toString());
		}
		return null;
	}

	public String parseDeviceName(JSONObject obj) {
		// This value survives only when something inside the try block throws, since every normal
		// path returns null or reassigns result.
		String result = "netpoor";
		try {
			String code = readString(obj, "code");
			JSONObject dataObj = readObj(obj, "data");
			if (!code.equals("A00000")) {
				return null;
			}
			if (dataObj != null) {
				result = readString(dataObj, "device_name");
			} else {
				result = "";
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	protected boolean isNotNull(String a) {
		return a == null ? false : true;
	}

	@Override
	protected boolean isSuccessData(Object data) {
		return isNotNull((String) data);
	}

	@Override
	public Object parse(JSONObject obj) {		
		return parseDeviceName(obj);
	}

}
