/*
 * Action state for a plugin that was already opened: the button reads "open", and pressing it
 * launches the plugin through the fragment with true, returning false without moving to another
 * state.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.view.View;

import org.velreren.android.video.R;

/**
 * 插件已打开过：再次按下仍打开插件并关闭详情页
 */
class RunningState extends PlayerStateListener {

	RunningState(PluginDetailFragmentNew fragment, View root) {
		super(fragment, root);
	}

	@Override
	protected int getActionText() {
		return R.string.video_ui_plugin_open;
	}

	@Override
	protected boolean doAction() {
		fragment.launchPluginAndMaybeFinish(true);
		return false;
	}
}
