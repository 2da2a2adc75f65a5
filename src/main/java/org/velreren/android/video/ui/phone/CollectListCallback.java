/*
 * Receives one page of favorites, turns it into a FavorListResult and reports to the page through
 * onListResult. A result that is absent, does not parse to a FavorListResult or has a code other
 * than A00000 is reported as failure. Otherwise the items are appended to the shared collection
 * cache, which is cleared first when page.page is 0. The page gets the fresh items on the first
 * page or the whole cached list on later pages, and the last flag is set when the page is short.
 */
package org.velreren.android.video.ui.phone;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.FavorItem;
import org.velreren.android.corejar.model.FavorListResult;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.collection.CollectController;

/**
 * 一页收藏（每页 20 条）：成功时第一页替换本地缓存，交给页面显示；不足 20 条说明没有更多了
 */
class CollectListCallback extends AbsOnAnyTimeCallBack {
	private final PhoneCollectUi page;

	CollectListCallback(PhoneCollectUi page) {
		this.page = page;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		if (page.getActivity() == null) {
			return;
		}
		Object raw = objs == null || objs.length == 0 ? null : objs[0];
		// Data that is already a FavorListResult is used as is, and any other non-null object goes
		// through the parser.
		Object parsed = raw instanceof FavorListResult ? raw
				: raw == null ? null : IfaceDataTaskFactory.mIfaceHandleQianNew.paras(page.getActivity(), raw);
		FavorListResult result = parsed instanceof FavorListResult ? (FavorListResult) parsed : null;
		if (result == null || !"A00000".equals(result.code)) {
			page.onListResult(false, null, false, false);
			return;
		}
		List<FavorItem> items = result.items == null ? new ArrayList<FavorItem>() : result.items;
		if (page.page == 0) {
			ControllerManager.getDataCacheController().clearData(CollectController.CACHE_TYPE_COLLECTION);
		}
		ControllerManager.getDataCacheController().putData(CollectController.CACHE_TYPE_COLLECTION, items);
		List<FavorItem> all = new ArrayList<FavorItem>();
		for (Object item : ControllerManager.getDataCacheController().getData(CollectController.CACHE_TYPE_COLLECTION)) {
			if (item instanceof FavorItem) {
				all.add((FavorItem) item);
			}
		}
		// For example, a second page (page.page 1) that returns 12 items passes every cached
		// favorite along with true, since 12 is below 20.
		page.onListResult(true, page.page == 0 ? items : all, false, items.size() < 20);
	}

	@Override
	public void onNetWorkException(Object... objs) {
		if (page.getActivity() != null) {
			page.onListResult(false, null, false, false);
		}
	}
}
