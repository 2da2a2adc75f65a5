/*
 * When the server confirms the pending deletions, clears them from the local store and reloads
 * user data with loadUserData(false, false). A failed result or a network error keeps them for a
 * later sync.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.controllerlayer.record.RecordRequest;

/**
 * 待删除的播放记录同步完成：清空待删除记录，再取服务器记录
 */
class RecordDeleteCallback extends AbsOnAnyTimeCallBack {

	private final PhoneMyMainUIN page;

	RecordDeleteCallback(PhoneMyMainUIN page) {
		this.page = page;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		if (RecordRequest.isSuccess(objs)) {
			PlayRecordSync.clearDeletedRecords(QYVideoLib.s_globalContext);
			page.loadUserData(false, false);
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
	}
}
