/*
 * Requests the tag list for the user given as the first argument and turns the JSON reply into a
 * list of SearchTag objects. getUrl adds fixed query values plus client and device identifiers,
 * and paras reads the data array of the reply.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.SearchTag;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

/**
 * 功能说明:获取搜索标签的接口<br>
 */
public class SearchTagListTask extends BaseIfaceDataTask {
	@Override
	protected int getMethod() {
		return 4134;
	}

	@Override
	public Object paras(Context context, Object result) {
		// A null or Integer result gives null; any other result is cast to String before the try
		// block, so that cast is not caught below.
		if(result == null || result instanceof Integer){
			return null;
		}
		String resultStr = (String)result;
		Logger.log("IfaceSearchTagTask", " paras result:" + resultStr);
		ArrayList<SearchTag> searchTagList = null;
		try {

			JSONObject jobj = new JSONObject(resultStr);
			JSONArray jsonArray = readArr(jobj,"data");
			// A missing or empty data array gives null rather than an empty list.
			if (jsonArray == null || jsonArray.length() == 0) {
				return null;
			}
			searchTagList = new ArrayList<SearchTag>();
			final int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				// Null entries are skipped, and each remaining entry yields one SearchTag holding
				// its tagname and tagid strings.
				if(json != null){
					SearchTag searchTag = new SearchTag();
					searchTag.tagName = readString(json, "tagname");
					searchTag.tagId = readString(json,"tagid");
					searchTagList.add(searchTag);
				}
			}
		} catch (Exception e) {
			// Any error, even after some tags were read, discards the partial list and returns
			// null, so callers cannot tell a failure from an empty reply.
			return null;
		}
		return searchTagList;
	}

	@Override
	protected String getUrl(Context context, Object... args) {
		// Without a first argument null is returned and no request is sent; args[0] is sent
		// unencoded as ppuid.
		if (!StringUtils.isEmptyArray(args, 1) ) {
			StringBuffer sb = new StringBuffer(ApiHost.getTagListUrl());
			sb.append("?ii=tlist&key=").append(QYVideoLib.param_mkey_phone);
			sb.append("&version=").append(QYVideoLib.getClientVersion(context));
			sb.append("&did=").append(getDID());
			sb.append("&area=").append("mv01");
			sb.append("&ppuid=").append(args[0]);
			sb.append("&platform=").append(33);
			sb.append("&ua=").append(Utility.getMobileModel());
			sb.append("&uid=").append(
					StringUtils.encoding(Utility.getIMEI(context)));
			sb.append("&cid=").append("5");
			sb.append("&type=json");
			sb.append("&").append("udid").append("=").append(
					QYVideoLib.getOpenUDID());
			sb.append("&").append("ppid").append("=").append(QYVideoLib.getUserInfo().getLoginResponse() == null ? "" : QYVideoLib.getUserInfo().getLoginResponse().getUserId());
			sb.append("&").append("openudid").append("=").append(
					QYVideoLib.getOpenUDID());
			sb.append("&").append("uniqid").append("=").append(
					Utility.getMacAddress(context));

			Logger.log("IfaceSearchTagTask", "uri.toString():" + sb.toString());
			return sb.toString();
		}
		return null;
	}

}
