/*
 * The state for an installed plugin: the button opens it with launchPluginAndMaybeFinish(false),
 * and every click reports success.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.view.View;

import org.velreren.android.video.R;

/**
 * 已安装：按下打开插件
 */
class InstalledState extends PlayerStateListener {

	InstalledState(PluginDetailFragmentNew fragment, View root) {
		super(fragment, root);
	}

	@Override
	protected int getActionText() {
		return R.string.video_ui_plugin_open;
	}

	@Override
	protected boolean doAction() {
		fragment.launchPluginAndMaybeFinish(false);
		return true;
	}
}
