/*
 * Updates a passport user's nickname. buildUrl gives the bare endpoint ending in "?", and
 * buildNameValuePairs supplies the form body. parse returns the reply's code field. isSuccessData
 * counts any non-null code as success, so success here means only that a code was read, not which
 * code it was.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.common.ClientType;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.utils.UrlAppendCommonParamTool;
import org.velreren.basecore.http.HttpManager.Parser;

public class UpdateUserInfoParser extends Parser {

	private final String logTag = getClass().getSimpleName();
	
	public String buildUrl() {
		StringBuffer sb = new StringBuffer(ApiHost.getPassportApiHost()).append("apis/user/update_info.action").append("?");
		return sb.toString();
	}

	public String parseCode(JSONObject obj) {
		// The object is logged and re-parsed from its string form; any exception is swallowed and
		// leaves result null.
		String resultString = obj.toString();
		Logger.log("LJQ", logTag, "resultString = " + resultString);
		String result = null;
		try {
			JSONObject json = new JSONObject(resultString);
			result = readString(json, "code");
		} catch (Exception e) {
		}
		return result;
	}
	
	public List<? extends NameValuePair> buildNameValuePairs(Context context, Object... params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The first parameter must be a UserInfo; a null user produces an empty list.
		UserInfo user = (UserInfo) params[0];
		if (user != null) {
			// Agent type is "21" unless the library reports the pad client type, which gives "24".
			String agenttype = "21";
			if (ClientType.BASE_LINE_PAD == QYVideoLib.getInstance().getClientType()) {
				agenttype = "24";
			}
			// The TreeMap orders the fields by key (agenttype, authcookie, nickname) before
			// UrlAppendCommonParamTool adds them with the common passport parameters into
			// nameValuePairs.
			TreeMap<String, String> treeMap = new TreeMap<String, String>();
			treeMap.put("authcookie", user.getAuthCookie());
			treeMap.put("agenttype", agenttype);
			treeMap.put("nickname", user.getNickname());
			UrlAppendCommonParamTool.appendEncrypParamsForPassport(context, treeMap, nameValuePairs);
		}
		Logger.log("LJQ", logTag, "mNameValuePairList = " + nameValuePairs.toString());
		return nameValuePairs;
	}

	@Override
	protected boolean isSuccessData(Object data) {
		return isNotNull((String) data);
	}
	
	protected boolean isNotNull(String code) {
		return code == null ? false : true;
	}

	@Override
	public Object parse(JSONObject obj) {
		return parseCode(obj);
	}
}
