/*
 * Receives plugin load results on the given looper and maps what 0 to the content state and any
 * other value to the error state.
 */
package org.velreren.android.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 分享插件加载结果：0 已加载，显示分享渠道；其他为加载失败
 */
class ShareMessageHandler extends Handler {
	private final SharePopupController controller;

	ShareMessageHandler(SharePopupController controller, Looper looper) {
		super(looper);
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		// Results that arrive while the panel is dismissing are dropped, so a closing panel is not
		// redrawn.
		if (controller.dismissing) {
			return;
		}
		controller.updateViewState(msg.what == 0 ? ShareViewState.CONTENT : ShareViewState.ERROR);
	}
}
