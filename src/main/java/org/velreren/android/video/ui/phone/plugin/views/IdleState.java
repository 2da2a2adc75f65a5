/*
 * The state for a plugin that is not installed: the button reads install, and a click resets the
 * download progress and starts the update unless the network is unavailable.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.view.View;

import org.velreren.android.video.R;

/**
 * 未安装：按下开始下载安装
 */
class IdleState extends PlayerStateListener {

	IdleState(PluginDetailFragmentNew fragment, View root) {
		super(fragment, root);
	}

	@Override
	protected int getActionText() {
		return R.string.video_ui_plugin_install;
	}

	@Override
	protected boolean doAction() {
		if (fragment.isNetworkUnavailable()) {
			// With no network, false keeps the page in this state.
			return false;
		}
		fragment.resetDownloadProgress();
		fragment.updatePlugin(true);
		return true;
	}
}
