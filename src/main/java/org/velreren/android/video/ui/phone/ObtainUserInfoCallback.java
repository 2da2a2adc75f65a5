/*
 * Runs after user info is fetched. It requests the collect page's current page of favorites, 20
 * per page, with the type list "1,2,7", and hands the result to CollectListCallback. A network
 * error reports a failed, empty result to the page. Both paths do nothing once the page has left
 * its activity.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.collection.CollectController;

/**
 * 登录用户的信息就绪后，取当前这一页收藏；未就绪时按取失败处理
 */
class ObtainUserInfoCallback extends AbsOnAnyTimeCallBack {
	private final PhoneCollectUi page;

	ObtainUserInfoCallback(PhoneCollectUi page) {
		this.page = page;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		if (page.getActivity() == null) {
			return;
		}
		CollectController.getInstance().requestCollections(page.page, 20, 0, "1,2,7", new CollectListCallback(page));
	}

	@Override
	public void onNetWorkException(Object... objs) {
		if (page.getActivity() != null) {
			page.onListResult(false, null, false, false);
		}
	}
}
