/*
 * After local and cloud records are merged, stores the merged flag for this activity and requests
 * records again with both flags true. A network error only stops the refresh and leaves the flag
 * unchanged.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.PlayRecordSync;

/**
 * 登录后本地与云端播放记录已合并：记下已合并，继续取列表
 */
class PlayRecordMergeCallback extends AbsOnAnyTimeCallBack {
	private final PhonePlayRecordUiNew page;

	PlayRecordMergeCallback(PhonePlayRecordUiNew page) {
		this.page = page;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		if (page.getActivity() == null) {
			return;
		}
		PlayRecordSync.setRecordsMerged(page.getActivity(), true);
		page.requestRecords(true, true);
	}

	@Override
	public void onNetWorkException(Object... objs) {
		if (page.getActivity() != null && page.mListView != null) {
			page.mListView.stopRefresh();
		}
	}
}
