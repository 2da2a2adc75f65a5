/*
 * Builds the bind-type request URL from an auth cookie and turns the JSON answer into a
 * BindTypeInfo, also storing the parsed bind type as an int in the public field. parse hands off
 * to parseBindType. isSuccessData accepts any non-null result, so an answer with a failing code
 * still counts as success data that holds only code and msg.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;
import org.velreren.android.corejar.model.BindTypeInfo;
import org.velreren.android.corejar.utils.UrlAppendCommonParamTool;
import org.velreren.basecore.http.HttpManager;

/**
 * 获取用户绑定状态
 */
public class BindTypeParser extends HttpManager.Parser {

	/** The bind type of the last parsed answer, 0 when it had none. */
	public int bindType;

	protected boolean isValidResult(BindTypeInfo object) {
		return object != null;
	}

	@Override
	protected boolean isSuccessData(Object object) {
		return isValidResult((BindTypeInfo) object);
	}

	@Override
	public Object parse(JSONObject jsonObject){
		return parseBindType(jsonObject);
	}

	public String buildUrl(Context context, Object... params) {
		StringBuffer url = new StringBuffer("http://passport.example/apis/user/bind_type.action").append("?");
		// params[0] must be present; an empty params array throws ArrayIndexOutOfBoundsException
		// here.
		url.append("authcookie").append("=").append(params[0]);
		return UrlAppendCommonParamTool.appendEncrypParamsForPassport(context, url.toString());
	}

	public BindTypeInfo parseBindType(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		BindTypeInfo bindTypeInfo = new BindTypeInfo();
		if (jsonObject != null) {
			JSONObject data = readObj(jsonObject, "data");

			String code = readString(jsonObject, "code");
			String msg = readString(jsonObject, "msg");

			bindTypeInfo.code = code;
			bindTypeInfo.msg = msg;
			// Fields beyond code and msg are filled only when the code is A00000 and a data object
			// exists. Otherwise the returned info holds just code and msg, and the bindType field
			// keeps whatever value it had before.
			if ("A00000".equals(code) && data != null) {
				JSONObject jsonObj = readObj(data, "guid");
				if (jsonObj == null) {
					// an answer without guid carries the bind type in data itself, where the login page reads it
					jsonObj = data;
				}
				if (jsonObj != null) {
					bindTypeInfo.privilegeContent = readString(jsonObj, "privilege_content");
					bindTypeInfo.chooseContent = readString(jsonObj, "choose_content");
					bindTypeInfo.acceptNotice = readString(jsonObj, "accept_notice");
					bindTypeInfo.bindType = readString(jsonObj, "bind_type");
					try {
						// A bind_type that is not a decimal integer, such as "abc", sets bindType
						// to 0; "2" sets it to 2.
						bindType = Integer.parseInt(bindTypeInfo.bindType);
					} catch (NumberFormatException e) {
						bindType = 0;
					}

					return bindTypeInfo;
				}
			}
		}
		return bindTypeInfo;
	}
}
