/*
 * Handles the first full play-record fetch after login. It replaces the local record store with
 * the parsed server list, marks records as merged in the global context and shows them on the My
 * page. An unparseable result or a network error changes nothing.
 */
package org.velreren.android.video.ui.phone;

import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.PlayRecordSync;

/**
 * 登录后首次取全部播放记录：替换本地记录，标记已合并并显示
 */
class RecordAllCallback extends AbsOnAnyTimeCallBack {

	private final PhoneMyMainUIN page;

	RecordAllCallback(PhoneMyMainUIN page) {
		this.page = page;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		List<BaseItem> records = PlayRecordParser.parse(objs);
		if (records == null) {
			return;
		}
		// Clearing before adding makes the server list replace the local records instead of
		// extending them.
		PlayRecordSync.clearLocalRecords();
		PlayRecordSync.addLocalRecords(records);
		PlayRecordSync.setRecordsMerged(QYVideoLib.s_globalContext, true);
		page.showPlayRecord(records);
	}

	@Override
	public void onNetWorkException(Object... objs) {
	}
}
