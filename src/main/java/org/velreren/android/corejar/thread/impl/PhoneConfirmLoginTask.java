/*
 * Asks the passport host whether a scanned QR code login has been confirmed, and turns the JSON
 * reply into a string result. buildConfirmLoginUrl makes the request URL from an agent type and a
 * token. parse delegates to parseConfirmLoginResult, and isSuccessData then accepts any non-null
 * string.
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

public class PhoneConfirmLoginTask extends HttpManager.Parser {
	/**
	 * Maps the reply code to a result: "A00000" gives data.authcookie (null if there is no data
	 * object), "P00501" gives "fail", "A00097" gives "retry", and any other code gives null. Any
	 * exception thrown while reading also ends in null.
	 */
	public String parseConfirmLoginResult(JSONObject json) {
		try {
			String code = readString(json, "code");
			if (code.equals("A00000")) {
				JSONObject dataJson = readObj(json, "data");
				if (dataJson == null) {
					return null;
				}
				return readString(dataJson, "authcookie");
			}
			if (code.equals("P00501")) {
				return "fail";
			}
			if (code.equals("A00097")) {
				return "retry";
			}
			return null;
		} catch (Exception e) {
		}
		return null;
	}
	
	/*我们扫描到二维码可以登录了， 需要拿着token请求服务器询问是否登录确认。*/
	public String buildConfirmLoginUrl(Context mContext, Object... args) {
		if (StringUtils.isEmptyArray(args))
			return null;
		else {
			// args[0] must be the agent type and args[1] the token; both are cast to String.
			String agenttype = (String) args[0];
			String token = (String) args[1];
			StringBuffer buff = new StringBuffer(ApiHost.getPassportHost());
			buff.append("apis/qrcode/opt/is_login_confirmed.action").append("?").append("agenttype").append("=").append(agenttype)
				.append("&").append("token").append("=").append(token).append("&")
				.append("qyid").append("=").append(QYVideoLib.getQiyiId());
			String requestUrl = UrlAppendCommonParamTool.appendEncrypParamsForPassport(mContext, buff.toString());
			Logger.log("IfacePhoneConfirmLoginTask", "requestUrl = " + requestUrl);
			return requestUrl;
		}
	}

	@Override
	public Object parse(JSONObject json) {
		return parseConfirmLoginResult(json);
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
