/*
 * Handles the server's answer after locally added play records are uploaded from the play-record
 * page. On success it clears the pending uploads and asks the page to request records again. On
 * failure or a network error it only stops the list's pull-to-refresh, so the pending records
 * remain.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.controllerlayer.record.RecordRequest;

/**
 * 本地新增的播放记录已上传：服务器收下后清掉待上传记录，继续下一步同步；未收下则保留到下次同步
 */
class PlayRecordUploadCallback extends AbsOnAnyTimeCallBack {
	private final PhonePlayRecordUiNew page;

	PlayRecordUploadCallback(PhonePlayRecordUiNew page) {
		this.page = page;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		// A null activity means the page is detached, so nothing is touched.
		if (page.getActivity() == null) {
			return;
		}
		if (!RecordRequest.isSuccess(objs)) {
			onNetWorkException(objs);
			return;
		}
		PlayRecordSync.clearAddedRecords(page.getActivity());
		page.requestRecords(true, true);
	}

	@Override
	public void onNetWorkException(Object... objs) {
		if (page.getActivity() != null && page.mListView != null) {
			page.mListView.stopRefresh();
		}
	}
}
