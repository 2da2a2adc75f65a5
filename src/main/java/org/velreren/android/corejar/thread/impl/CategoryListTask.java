package org.velreren.android.corejar.thread.impl;

import android.content.Context;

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
		return toJsonObject(r);
	}
}
