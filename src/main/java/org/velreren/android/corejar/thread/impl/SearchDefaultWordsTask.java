package org.velreren.android.corejar.thread.impl;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.basecore.utils.StringUtils;

/**
 * Default words of the search box; paras gives the words as a List of String.
 */
public class SearchDefaultWordsTask extends JsonQueryTask {

	public SearchDefaultWordsTask() {
		this("3.0/default_words", "priority");
	}

	/**
	 * The search server's word lists differ only in path and in the name of r[0]'s parameter.
	 */
	protected SearchDefaultWordsTask(String path, String queryName) {
		super(path, queryName);
	}

	/**
	 * Extra query parameter of a subclass, or null.
	 */
	protected String getChannel() {
		return null;
	}

	@Override
	protected String getHost() {
		return ApiHost.getSearchBaseUrl();
	}

	@Override
	protected void appendExtraParams(StringBuffer sb) {
		if (getChannel() != null) {
			sb.append("&channel=").append(getChannel());
		}
	}

	/**
	 * The words of the response's data array: plain strings, or objects with a name (or query)
	 * field. Null, a failure code (Integer) or bad JSON gives null.
	 */
	@Override
	public Object paras(Context context, Object r) {
		if (r == null || r instanceof Integer) {
			return null;
		}
		try {
			JSONArray data = new JSONObject(String.valueOf(r)).optJSONArray("data");
			List<String> words = new ArrayList<String>();
			for (int i = 0; data != null && i < data.length(); i++) {
				Object item = data.opt(i);
				if (item instanceof JSONObject) {
					String word = ((JSONObject) item).optString("name", ((JSONObject) item).optString("query", ""));
					if (!StringUtils.isEmpty(word)) {
						words.add(word);
					}
				} else if (item != null) {
					words.add(String.valueOf(item));
				}
			}
			return words;
		} catch (Exception e) {
			return null;
		}
	}
}
