package org.velreren.android.video.ui.phone;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.FavorListResult;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.controllerlayer.collection.CollectController;

/**
 * 第一页收藏：存入收藏缓存后显示
 */
class CollectionPageCallback extends AbsOnAnyTimeCallBack {

	private final PhoneMyMainUIN page;

	CollectionPageCallback(PhoneMyMainUIN page) {
		this.page = page;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		if (objs == null || objs.length == 0 || objs[0] == null) {
			return;
		}
		Object parsed = IfaceDataTaskFactory.mIfaceHandleQianNew.paras(QYVideoLib.s_globalContext, objs[0]);
		if (parsed instanceof FavorListResult && ((FavorListResult) parsed).items != null) {
			ControllerManager.getDataCacheController().clearData(CollectController.CACHE_TYPE_COLLECTION);
			ControllerManager.getDataCacheController().putData(CollectController.CACHE_TYPE_COLLECTION,
					((FavorListResult) parsed).items);
			page.showCollection();
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
	}
}
