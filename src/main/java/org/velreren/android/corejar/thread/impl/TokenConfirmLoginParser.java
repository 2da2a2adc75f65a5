/*
 * Builds the passport URL that confirms a QR-code token login and reads the reply's code. parse
 * maps "A00000" to "success" and any other code to null. isSuccessData counts only a non-null
 * String as success, so it agrees with the value parse returns.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.UrlAppendCommonParamTool;
import org.velreren.basecore.http.HttpManager.Parser;
import org.velreren.basecore.utils.StringUtils;

/**
 * 二维码登录确认接口
 */
public class TokenConfirmLoginParser extends Parser {

	public String buildUrl(Context context, Object... params) {
		if (!StringUtils.isEmptyArray(params)) {
			String mAgentType;
			String mToken, mAuthCookie;
			
			// Expects three String parameters in the order agent type, token, auth cookie; they
			// are appended as given.
			mAgentType = (String) params[0];
			mToken = (String) params[1];
			mAuthCookie = (String) params[2];

			StringBuffer strBuff = new StringBuffer(ApiHost.getPassportApiHost());
			strBuff.append("apis/qrcode/token_login_confirm.action").append("?");
			// 添加参数
			strBuff.append("agenttype").append("=").append(mAgentType).append("&");
			strBuff.append("token").append("=").append(mToken).append("&");
			strBuff.append("authcookie").append("=").append(mAuthCookie).append("&");			
			strBuff.append("qyid").append("=").append(QYVideoLib.getQiyiId());
			// The common passport parameters are added to the assembled query before the URL is
			// logged and returned.
			String requestURL = UrlAppendCommonParamTool.appendEncrypParamsForPassport(context, strBuff.toString());
			
			Logger.log("IfaceOPTConfirmLoginTask", "requestUrl = "+requestURL);
			return requestURL;
		}
		return null;
	}

	public String parseConfirmResult(JSONObject obj) {
		String result = "";
		String code = readString(obj, "code");
		// Only the exact code "A00000" counts as confirmed; any other code yields null, which
		// isSuccessData reports as failure.
		if (!code.equals("A00000")) {
			return null;
		}
		result = "success";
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
		return parseConfirmResult(obj);
	}

}
