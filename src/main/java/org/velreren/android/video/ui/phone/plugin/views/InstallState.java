/*
 * The state waiting for a download to start: it shows the same install text, and a click starts
 * the update when the network is available, without resetting progress.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.view.View;

import org.velreren.android.video.R;

/**
 * 已请求安装、等待下载开始：按下开始下载
 */
class InstallState extends PlayerStateListener {

	InstallState(PluginDetailFragmentNew fragment, View root) {
		super(fragment, root);
	}

	@Override
	protected int getActionText() {
		return R.string.video_ui_plugin_install;
	}

	@Override
	protected boolean doAction() {
		if (fragment.isNetworkUnavailable()) {
			return false;
		}
		fragment.updatePlugin(true);
		return true;
	}
}
