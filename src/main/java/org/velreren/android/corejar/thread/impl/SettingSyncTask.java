package org.velreren.android.corejar.thread.impl;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.model.SettingItem;
import org.velreren.android.corejar.model.SettingSyncResponse;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.StringUtils;

/**
 * Sync of the user's settings with the server: the URLs to read and to write them (for the
 * logged-in user), the upload data, and the parser of the settings read.
 */
public class SettingSyncTask extends HttpManager.Parser<SettingSyncResponse> {
	private final boolean upload;

	public SettingSyncTask(boolean upload) {
		this.upload = upload;
	}

	private static String authCookie() {
		return QYVideoLib.getUserInfo() != null ? QYVideoLib.getUserInfo().getAuthFromLoginResponse() : "";
	}

	public static String getRequestUrl() {
		return new StringBuffer(ApiHost.getBaseUrl()).append("setting/get").append("?")
				.append("authcookie").append("=").append(StringUtils.encoding(authCookie())).append("&")
				.append("agenttype").append("=").append("21").append("&")
				.append("qyid").append("=").append(QYVideoLib.getQiyiId()).toString();
	}

	public static String getUploadUrl() {
		return new StringBuffer(ApiHost.getBaseUrl()).append("setting/set").append("?")
				.append("authcookie").append("=").append(StringUtils.encoding(authCookie())).append("&")
				.append("agenttype").append("=").append("21").append("&")
				.append("qyid").append("=").append(QYVideoLib.getQiyiId()).toString();
	}

	/**
	 * The settings as a JSON array of {"id","value"}; null or empty gives "".
	 */
	public static String buildUploadData(List<SettingItem> settings) {
		if (settings == null || settings.isEmpty()) {
			return "";
		}
		JSONArray array = new JSONArray();
		try {
			for (SettingItem item : settings) {
				JSONObject json = new JSONObject();
				json.put("id", item.id);
				json.put("value", item.value);
				array.put(json);
			}
		} catch (Exception e) {
			return "";
		}
		return array.toString();
	}

	/**
	 * Reads data: [{"id","value"}, ...] of an answer whose code is "A00000"; null otherwise.
	 */
	@Override
	public SettingSyncResponse parse(JSONObject json) {
		if (json == null || !"A00000".equals(readString(json, "code"))) {
			return null;
		}
		SettingSyncResponse response = new SettingSyncResponse();
		response.code = readString(json, "code");
		JSONArray data = readArr(json, "data");
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject item = readObj(data, i);
			if (item != null) {
				response.settings.add(new SettingItem(readString(item, "id"), readString(item, "value")));
			}
		}
		return response;
	}
}
