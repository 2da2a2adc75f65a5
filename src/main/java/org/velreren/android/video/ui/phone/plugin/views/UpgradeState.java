/*
 * Action state for a downloaded package, labelled "upgrade" when the fragment reports the plugin
 * as upgradable and "install" otherwise; pressing it hands the plugin data to PluginController and
 * moves on.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.view.View;

import org.velreren.android.video.R;
import org.velreren.android.video.plugin.cache.PluginController;

/**
 * 安装包已下载好：按下安装（可升级时显示“升级”）
 */
class UpgradeState extends PlayerStateListener {

	UpgradeState(PluginDetailFragmentNew fragment, View root) {
		super(fragment, root);
	}

	@Override
	protected int getActionText() {
		return fragment.isUpgradable() ? R.string.video_ui_plugin_upgrade : R.string.video_ui_plugin_install;
	}

	@Override
	protected boolean doAction() {
		// Without data or an activity nothing is applied and the state does not move.
		if (fragment.pluginData == null || fragment.getActivity() == null) {
			return false;
		}
		// The request is marked as user-initiated before PluginController applies the plugin state
		// from this data.
		fragment.pluginData.fromUser = true;
		PluginController.getInstance(fragment.getActivity()).applyPluginState(fragment.pluginData);
		if (getNext() != null) {
			moveTo(getNext());
		}
		return false;
	}
}
