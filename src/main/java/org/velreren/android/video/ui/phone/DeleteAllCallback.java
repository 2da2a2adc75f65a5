/*
 * Reports a clear-all outcome to the page and reuses DeleteSelectedCallback.isSuccess for the
 * A00000 check. A network failure reports false, and nothing is reported once the page has no
 * activity.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * 清空收藏的结果（code A00000 为成功）
 */
class DeleteAllCallback extends AbsOnAnyTimeCallBack {
	private final PhoneCollectUi page;

	DeleteAllCallback(PhoneCollectUi page) {
		this.page = page;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		if (page.getActivity() != null) {
			page.onDeleteAllResult(DeleteSelectedCallback.isSuccess(page, objs));
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
		if (page.getActivity() != null) {
			page.onDeleteAllResult(false);
		}
	}
}
