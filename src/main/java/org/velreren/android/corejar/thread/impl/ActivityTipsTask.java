/*
 * Builds the request for the getNewActivity endpoint and turns its JSON reply into an
 * ActivityTipsInfo that holds two lists, activities and tips. getUrl assembles the query from
 * library-wide settings, device values and an optional auth argument. paras walks response, then
 * result, then acts.act and tips.tip, and hands each array element to parseActivity or parseTip.
 * Any exception while parsing discards the whole result and yields null.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.ActivityInfo;
import org.velreren.android.corejar.model.ActivityTipsInfo;
import org.velreren.android.corejar.model.TipInfo;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

/**
 * Request activities and tips info.
 */
public class ActivityTipsTask extends
		BaseIfaceDataTask {

	@Override
	public Object paras(Context c, Object p) {
		// The raw payload is logged before any parsing, so malformed input still shows up in the
		// log.
		Logger.log("IfaceTipsInfo", "result = " + p);
		ActivityTipsInfo albumInfo = null;
		try {
			JSONObject ob = null;
			// Accepts either an already-parsed JSONObject or its String form; any other type fails
			// the String cast, and the catch below turns that into a null result.
			if (p instanceof JSONObject){
				ob = (JSONObject) p;
			} else  ob = new JSONObject((String)p);
			
			JSONObject response = readObj(ob, "response");
			JSONObject header = readObj(response, "header");
			// Only a respcode of 0 produces an object; any other code, or a missing response or
			// header, leaves albumInfo null.
			if (response != null && header != null
					&& readInt(header, "respcode") == 0) {
				JSONObject result = readObj(response, "result");
				if (result != null) {
					// Once result exists, both lists are created up front, so callers get empty
					// lists rather than null when acts or tips are absent.
					albumInfo = new ActivityTipsInfo();
					albumInfo.activities = new ArrayList<ActivityInfo>();
					JSONObject activityArr = readObj(result, "acts");
					if (activityArr != null) {
						JSONArray jsonActs = readArr(activityArr, "act");
						if (jsonActs != null) {
							for (int i = 0; i < jsonActs.length(); i++) {
								// getJSONObject throws if an element is not an object, and the
								// catch below then aborts the whole parse, not just this element.
								JSONObject act = jsonActs.getJSONObject(i);
								ActivityInfo a = parseActivity(act);
								// parseActivity returns null only for a null element or a failure
								// inside it, and such entries are skipped.
								if (a != null) {
									albumInfo.activities.add(a);
								}
							}
						}
					}

					albumInfo.tips = new ArrayList<TipInfo>();
					JSONObject tipsArr = readObj(result, "tips");
					if (tipsArr != null) {
						JSONArray jsonTips = readArr(
								tipsArr, "tip");
						if (jsonTips != null) {
							for (int j = 0; j < jsonTips.length(); j++) {
								JSONObject tip = jsonTips.getJSONObject(j);
								TipInfo t = parseTip(tip);
								if (t != null) {
									albumInfo.tips.add(t);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return albumInfo;
	}

	@Override
	protected String getUrl(Context c, Object... p) {
		StringBuffer urlBuffer = new StringBuffer(ApiHost.getIfaceBaseUrl());
		urlBuffer.append("getNewActivity").append("?");
		urlBuffer.append("key").append("=").append(QYVideoLib.param_mkey_phone)
				.append("&");
		// The id value is URL-encoded; the other values in this query are appended exactly as
		// their getters return them.
		urlBuffer
				.append("id")
				.append("=")
				.append(StringUtils
						.encoding(Utility.getIMEI(c))).append("&");
		urlBuffer.append("did").append("=").append(getDID()).append("&");
		urlBuffer.append("version").append("=")
				.append(QYVideoLib.getClientVersion(c)).append("&");
		urlBuffer.append("type=json").append("&");
		// udid and openudid both carry the same getOpenUDID value.
		urlBuffer.append("udid").append("=").append(QYVideoLib.getOpenUDID())
				.append("&");
		urlBuffer.append("openudid").append("=")
				.append(QYVideoLib.getOpenUDID()).append("&");
		urlBuffer.append("uniqid").append("=")
				.append(Utility.getMacAddress(c)).append("&");
		urlBuffer.append("platform").append("=")
				.append(Utility.getPlatFormType()).append("&");
		// auth is p[0] unless StringUtils.isEmptyArray(p, 1) holds, in which case a single space
		// is sent instead of an empty value.
		urlBuffer.append("auth=")
				.append(StringUtils.isEmptyArray(p, 1) ? " " : StringUtils.toStr(p[0], ""))
				.append("&");
		urlBuffer.append("qyid").append("=")
				.append(QYVideoLib.getQiyiId());

		String requestUrl = urlBuffer.toString();
		Logger.log("IfaceTipsInfo", "requestUrl = " + requestUrl);
		return requestUrl;
	}

	@Override
	protected int getMethod() {
		return 4181;
	}

	private ActivityInfo parseActivity(
			JSONObject obj) {
		if (obj == null) {
			return null;
		}
		try {
			// Missing fields fall back to defaults: empty strings for title, descp, img and
			// urlMain, placeholder text for the dates and url, and -1 for status and activity_id.
			ActivityInfo a = new ActivityInfo();
			a.title = readString(obj, "title", "");
			a.descp = readString(obj, "descp", "");
			a.startDate = readString(obj, "start_date", "default start time");
			a.endDate = readString(obj, "end_date", "default end time");
			a.status = readInt(obj, "status", -1);
			a.url = readString(obj, "url",
					"default url");
			a.activityId = readInt(obj, "activity_id", -1);
			a.img = readString(obj, "img", "");
			a.urlMain = readString(obj, "urlMain", "");
			return a;
		} catch (Exception e) {
			return null;
		}
	}

	private TipInfo parseTip(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		try {
			// Missing fields fall back to defaults: -1 for each numeric field, placeholder text
			// for title, the three times and url, and empty strings for tvId and albumId.
			TipInfo t = new TipInfo();
			t.sid = readInt(obj, "sid", -1);
			t.title = readString(obj, "title", "default");
			t.tvId = readString(obj, "tvId", "");
			t.albumId = readString(obj, "albumId", "");
			t.startTime = readString(obj, "s_time",
					"default start time");
			t.endTime = readString(obj, "e_time", "default end time");
			t.createTime = readString(obj, "c_time",
					"default create time");
			t.tid = readInt(obj, "tid", -1);
			t.type = readInt(obj, "type", -1);
			t.cid = readInt(obj, "cid", -1);
			t.url = readString(obj, "url", "default url");
			t.status = readInt(obj, "status", -1);
			return t;
		} catch (Exception e) {
			return null;
		}
	}

}
