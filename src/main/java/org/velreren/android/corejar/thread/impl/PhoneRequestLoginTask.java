/*
 * Asks the passport host to start a QR code login for a token, and reduces the JSON reply to a
 * status string. parse delegates to parseRequestLoginResult, and isSuccessData then accepts any
 * non-null result.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.UrlAppendCommonParamTool;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

public class PhoneRequestLoginTask extends HttpManager.Parser {
	/**
	 * Returns "success" for code "A00000", "netpoor" when reading the reply throws, and null for
	 * every other code.
	 */
	public String parseRequestLoginResult(JSONObject json) {
		try {
			String code = readString(json, "code");
			if (code.equals("A00000")) {
				return "success";
			}
		} catch (Exception e) {
			return "netpoor";
		}
		return null;
	}
	
	/*带上agenttype、token和qyid向服务器请求二维码登录。*/
	public String buildRequestLoginUrl(Context mContext, Object... args) {

		if (StringUtils.isEmptyArray(args))
			return null;
		else {
			String agenttype = (String) args[0];
			String token = (String) args[1];
			StringBuffer buff = new StringBuffer(ApiHost.getPassportHost());
			// Example: agenttype "A" and token "T" give host +
			// "apis/qrcode/opt/request_login.action?agenttype=A&token=T&qyid=" followed by the id
			// from QYVideoLib.getQiyiId(), before the passport parameters are added.
			buff.append("apis/qrcode/opt/request_login.action").append("?").append("agenttype").append("=").append(agenttype)
				.append("&").append("token").append("=").append(token).append("&").append("qyid").append("=")
				.append(QYVideoLib.getQiyiId());
			String requestUrl = UrlAppendCommonParamTool.appendEncrypParamsForPassport(mContext, buff.toString());
			Logger.log("IfacePhoneRequestLoginTask", "requestUrl = " + requestUrl);
			return requestUrl;
		}
	}

	@Override
	public Object parse(JSONObject json) {
		return parseRequestLoginResult(json);
	}

	protected boolean isValid(String data) {
		if (data != null)
			return true;
		return false;
	}

	@Override
	protected boolean isSuccessData(Object data) {
		if (isValid((String) data))
			return true;
		else
			return false;
	}

}
