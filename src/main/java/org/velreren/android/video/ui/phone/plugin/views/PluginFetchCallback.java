/*
 * The retry click after a failed list load; it reloads the plugins only while the fragment is
 * added.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.view.View;

/**
 * 插件列表加载失败后的重试
 */
class PluginFetchCallback implements View.OnClickListener {

	private final PluginListFragment fragment;

	PluginFetchCallback(PluginListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.isAdded()) {
			fragment.loadPlugins();
		}
	}
}
