/*
 * Receives the share-config response for the share edit page. It hides the loading bar, passes a
 * non-null response to the share-config task's paras, then reloads the SNS bind state if the
 * current user's bind map has entries.
 */
package org.velreren.android.video.ppq.activitys.ui.share;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 取回的分享配置（解析时记下用户已绑定的平台）：有绑定信息后刷新分享选项
 */
class ShareConfigCallback extends AbsOnAnyTimeCallBack {
	private final ShareEditPage page;

	ShareConfigCallback(ShareEditPage page) {
		this.page = page;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		if (page.getActivity() == null) {
			return;
		}
		page.getActivity().dismissLoadingBar();
		Object raw = objs == null || objs.length == 0 ? null : objs[0];
		if (raw != null) {
			IfaceDataTaskFactory.mIfaceShareConfigTask.paras(page.getActivity(), raw);
		}
		// Read only after paras has run on the response; a null or empty map skips the reload.
		if (QYVideoLib.getUserInfo().mBindMap != null && !QYVideoLib.getUserInfo().mBindMap.isEmpty()) {
			page.loadSnsBindState();
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
		// A failure only hides the loading bar.
		if (page.getActivity() != null) {
			page.getActivity().dismissLoadingBar();
		}
	}
}
