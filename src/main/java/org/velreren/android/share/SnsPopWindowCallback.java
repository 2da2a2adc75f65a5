/*
 * Once the share plugin reports it is installed, sends a message with what 0 through the
 * controller's mainHandler. The load result is therefore handled on that handler's thread, where 0
 * means loaded.
 */
package org.velreren.android.share;

import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.android.video.plugin.cache.PluginListener;

/**
 * 分享插件安装完成后通知分享面板显示分享渠道
 */
class SnsPopWindowCallback implements PluginListener {
	private final SharePopupController controller;

	SnsPopWindowCallback(SharePopupController controller) {
		this.controller = controller;
	}

	@Override
	public void onInstalled(PluginDataExt data) {
		controller.mainHandler.obtainMessage(0).sendToTarget();
	}
}
