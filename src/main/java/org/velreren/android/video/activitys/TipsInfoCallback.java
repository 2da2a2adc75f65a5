/*
 * Parses the tips answer with the global context and publishes the derived AlbumInfo on
 * BottomTipsPopup's static field. It then stores the action url prefix found from that info on the
 * billboard activity. Network failures change nothing.
 */
package org.velreren.android.video.activitys;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.ActivityTipsInfo;
import org.velreren.android.corejar.model.AlbumInfo;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;
import org.velreren.android.video.view.BottomTipsPopup;

/**
 * Tips info answer: gives the activity centre its action url prefix and rebuilds the menu urls.
 */
class TipsInfoCallback extends AbsOnAnyTimeCallBack {

	private final BillboardActivity activity;

	TipsInfoCallback(BillboardActivity activity) {
		this.activity = activity;
	}

	public void onPostExecuteCallBack(Object... objs) {
		if (objs == null || objs.length == 0 || objs[0] == null) {
			return;
		}
		Object result = IfaceDataTaskFactory.mIfaceTipsInfo.paras(QYVideoLib.s_globalContext, objs[0]);
		if (!(result instanceof ActivityTipsInfo)) {
			return;
		}
		AlbumInfo albumInfo = AlbumInfo.fromTips((ActivityTipsInfo) result);
		// This is shared static state. Any later reader of BottomTipsPopup.albumInfo sees the
		// latest answer, which is set even when no action url is found.
		BottomTipsPopup.albumInfo = albumInfo;
		activity.actionUrlPrefix = activity.findActionUrl(albumInfo);
		// Menu urls are rebuilt only when a prefix was found and the prize button already exists.
		if (activity.actionUrlPrefix != null && activity.prizeButton != null) {
			activity.buildPopupUrls();
		}
	}

	public void onNetWorkException(Object... objs) {
	}
}
