/*
 * Handles one page of cloud play records. At page index 1 or below, local records are wiped first;
 * the parsed records are then added locally and the list is rebuilt with the short-video filter
 * setting. A parse failure or network error calls updatePageIndex(false) and shows a toast.
 */
package org.velreren.android.video.ui.phone;

import android.widget.Toast;

import java.util.List;

import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.PlayRecordSync;
import org.velreren.android.video.controllerlayer.record.PlayRecordHelper;

/**
 * 一页云端播放记录：第一页替换本地记录，后面的页追加；不足一页时不再上拉加载
 */
class PlayRecordListCallback extends AbsOnAnyTimeCallBack {
	private final PhonePlayRecordUiNew page;

	PlayRecordListCallback(PhonePlayRecordUiNew page) {
		this.page = page;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		if (page.getActivity() == null || page.mListView == null) {
			return;
		}
		// Refresh is stopped before parsing, so the spinner ends on every path past the guard.
		page.mListView.stopRefresh();
		List<BaseItem> records = PlayRecordParser.parse(objs);
		if (records == null) {
			page.updatePageIndex(false);
			Toast.makeText(page.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		if (page.pageIndex <= 1) {
			PlayRecordSync.clearLocalRecords();
		}
		PlayRecordSync.addLocalRecords(records);
		// A full page is 20: 20 records keep load-more on, while e.g. 13 mark the last page and
		// turn it off.
		page.mListView.setPullLoadEnable(records.size() >= 20);
		page.updateList(PlayRecordHelper.isFilterShortVideo(page.getActivity()));
	}

	@Override
	public void onNetWorkException(Object... objs) {
		if (page.getActivity() != null && page.mListView != null) {
			page.mListView.stopRefresh();
			page.updatePageIndex(false);
			Toast.makeText(page.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
		}
	}
}
