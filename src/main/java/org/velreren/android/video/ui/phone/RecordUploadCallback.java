/*
 * When the server confirms the upload of pending added play records, clears them locally and
 * continues the sync with loadUserData(false, true). On failure or a network error the pending
 * records stay for the next attempt.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.controllerlayer.record.RecordRequest;

/**
 * 未同步的播放记录上传完成：清空待上传记录，再继续同步
 */
class RecordUploadCallback extends AbsOnAnyTimeCallBack {

	private final PhoneMyMainUIN page;

	RecordUploadCallback(PhoneMyMainUIN page) {
		this.page = page;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		if (RecordRequest.isSuccess(objs)) {
			PlayRecordSync.clearAddedRecords(QYVideoLib.s_globalContext);
			page.loadUserData(false, true);
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
	}
}
