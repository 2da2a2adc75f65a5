/*
 * Action state when a newer version exists: the button reads "update". Pressing it does nothing
 * while the network is unavailable; otherwise it clears the download progress, starts the update
 * and moves to the next state if one is set.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.view.View;

import org.velreren.android.video.R;

/**
 * 有新版本：按下开始更新
 */
class UpdateState extends PlayerStateListener {

	UpdateState(PluginDetailFragmentNew fragment, View root) {
		super(fragment, root);
	}

	@Override
	protected int getActionText() {
		return R.string.video_ui_plugin_update;
	}

	@Override
	protected boolean doAction() {
		if (fragment.isNetworkUnavailable()) {
			return false;
		}
		fragment.resetDownloadProgress();
		fragment.updatePlugin(true);
		if (getNext() != null) {
			moveTo(getNext());
		}
		return false;
	}
}
