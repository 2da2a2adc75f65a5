/*
 * Turns the outcome of a share task into one call of the panel's ShareCallback. A posted result
 * reports success and a network exception reports failure, both with the channel type of the
 * controller's current share bean.
 */
package org.velreren.android.share;

import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;

/**
 * 分享结果（QQ、QQ空间及其他渠道），转给分享面板的分享回调
 */
class QQShareCallback extends AbsOnAnyTimeCallBack {
	private final SharePopupController controller;

	QQShareCallback(SharePopupController controller) {
		this.controller = controller;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		// Nothing is reported when no listener is set on the controller.
		if (controller.shareCallback != null) {
			controller.shareCallback.onShareResult(controller.getShareBean().getChannelType(), true);
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
		if (controller.shareCallback != null) {
			controller.shareCallback.onShareResult(controller.getShareBean().getChannelType(), false);
		}
	}
}
