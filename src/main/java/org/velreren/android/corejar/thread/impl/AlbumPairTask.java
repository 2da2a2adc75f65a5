/*
 * Builds the request URL that asks the server for the album and video IDs behind a page ID, and
 * turns the JSON reply into a map from each entry's fID to a Pair of albumID and tvID. getUrl
 * returns null unless the first parameter is a non-empty String. paras returns null for empty or
 * non-String input, for a reply without "result", or when the reply text itself cannot be parsed.
 */
package org.velreren.android.corejar.thread.impl;

import android.content.Context;
import android.util.Pair;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.basecore.utils.StringUtils;

/**
 * @Description: 专辑ID和视频ID的映射关系
 */
public class AlbumPairTask extends BaseIfaceDataTask{
	@Override
	protected int getMethod() {
		return 0;
	}

	@Override
	protected String getUrl(Context context, Object... params) {
		// The first parameter must pass the array check and be a non-empty String, or no URL is
		// built.
		if (!StringUtils.isEmptyArray(params, 1) 
				&& params[0] instanceof String
				&& !StringUtils.isEmpty((String)params[0])) {
			String pageId = (String)params[0];
			StringBuilder builder = new StringBuilder();
			builder.append(ApiHost.getAlbumPairUrl()).append("?").append("key").append("=")
					.append(QYVideoLib.param_mkey_phone)
					.append("&").append("version").append("=").append(QYVideoLib.getClientVersion(context))
					.append("&").append("ua").append("=")
					.append(StringUtils.encoding(Utility.getMobileModel()))
					.append("&").append("qyid").append("=").append(QYVideoLib.getQiyiId())
					.append("&").append("ppsids").append("=").append(pageId);
			String requestUrl = builder.toString();
			Logger.log("AbsIfaceDataTask", requestUrl);
			return  requestUrl;
		}
		return null;
	}

	@Override
	public Object paras(Context context, Object data) {
		HashMap<String,Pair<String, String>> pairs = null;
		if (data != null && data instanceof String && !StringUtils.isEmpty((String)data)) {
			try {
				JSONObject json = new JSONObject((String)data);
				if (!json.has("result")) {
					return null;
				}
				JSONArray jsonArr = json.getJSONArray("result");				
				// The map exists before the loop, so an exception partway through the array
				// returns the entries read so far.
				pairs = new HashMap<String, Pair<String,String>>();
				for (int i = 0; i < jsonArr.length(); ++i) {
					json = jsonArr.getJSONObject(i);
					
					Pair<String,String> pair = new Pair<String, String>(
							readString(json, "albumID", ""),
							readString(json, "tvID", ""));
					// Keys are fID values, so a later entry with the same fID replaces an earlier
					// one; absent fields are read with "" as the fallback.
					pairs.put(readString(json, "fID", ""),  pair);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return pairs;
	}

	
}
