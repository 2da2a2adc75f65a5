/*
 * Shows the first page of parsed play records on the My page. If PlayRecordParser returns null, or
 * a network error occurs, the page keeps what it already shows.
 */
package org.velreren.android.video.ui.phone;

import java.util.List;

import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * 第一页播放记录：显示在“我的”页面
 */
class RecordPageCallback extends AbsOnAnyTimeCallBack {

	private final PhoneMyMainUIN page;

	RecordPageCallback(PhoneMyMainUIN page) {
		this.page = page;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		List<BaseItem> records = PlayRecordParser.parse(objs);
		if (records != null) {
			page.showPlayRecord(records);
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
	}
}
