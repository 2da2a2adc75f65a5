package org.velreren.android.corejar.thread.impl;

import android.content.Context;

import org.json.JSONObject;

/**
 * Category list of the top page; the response is returned as a JSONObject.
 */
public class CategoryListTask extends CardQueryTask {

	public CategoryListTask() {
		super("category_list");
	}

	/**
	 * The response as a JSONObject; null, a failure code (Integer) or bad JSON gives null.
	 */
	@Override
	public Object paras(Context context, Object r) {
		if (r == null || r instanceof Integer) {
			return null;
		}
		try {
			return new JSONObject(String.valueOf(r));
		} catch (Exception e) {
			return null;
		}
	}
}
