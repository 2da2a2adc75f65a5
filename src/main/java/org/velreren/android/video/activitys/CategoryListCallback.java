/*
 * Receives the category list answer for the rankings page, parses it through the category list
 * data task and passes the parsed items to the activity. hasCategoryData records whether the parse
 * gave a JSONObject. With no data or on a network error, the network tip shows and loading is
 * dismissed. When forListOpen is set and items arrived, the grid opens.
 */
package org.velreren.android.video.activitys;

import org.json.JSONObject;
import org.velreren.android.corejar.model.CategoryItem;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * Category list answer of the rankings page; when asked for by opening the grid, the grid opens.
 */
class CategoryListCallback extends AbsOnAnyTimeCallBack {

	private final TopActivity activity;

	/**
	 * True when the request came from opening the grid, so that a good answer opens it.
	 */
	private final boolean forListOpen;

	CategoryListCallback(TopActivity activity, boolean forListOpen) {
		this.activity = activity;
		this.forListOpen = forListOpen;
	}

	public void onPostExecuteCallBack(Object... objs) {
		if (activity.isFinishing()) {
			return;
		}
		Object result = objs == null || objs.length == 0 || objs[0] == null ? null
				: IfaceDataTaskFactory.mIfaceGetCategoryList.paras(activity, objs[0]);
		activity.hasCategoryData = result instanceof JSONObject;
		// handleCategoryList gets null when the result is not a JSONObject, so the activity learns
		// of the failure as well as through the flag.
		activity.handleCategoryList(result instanceof JSONObject ? CategoryItem.parseList((JSONObject) result) : null);
		if (!activity.hasCategoryData) {
			activity.showNetworkTip();
			activity.dismissLoading();
		} else if (forListOpen && !activity.categoryItems.isEmpty()) {
			activity.showList();
		}
	}

	public void onNetWorkException(Object... objs) {
		activity.hasCategoryData = false;
		activity.showNetworkTip();
		activity.dismissLoading();
	}
}
