/*
 * The plugin detail page's state while a download is in progress: the button is disabled, the
 * progress bar is shown, and a click never advances.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.view.View;

import org.velreren.android.video.R;

/**
 * 正在下载：显示进度，按钮不可点；下载安装完成由插件回调转到已安装
 */
class DownloadingState extends PlayerStateListener {

	DownloadingState(PluginDetailFragmentNew fragment, View root) {
		super(fragment, root);
	}

	@Override
	protected int getActionText() {
		return R.string.video_ui_plugin_downloading;
	}

	@Override
	protected boolean isActionEnabled() {
		return false;
	}

	@Override
	protected boolean showsProgress() {
		return true;
	}

	@Override
	protected boolean doAction() {
		// Returning false means onClick never moves to the next state from here.
		return false;
	}
}
