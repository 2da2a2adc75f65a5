/*
 * Listens for plugin list changes. A list change filters the list and stores it in allPlugins,
 * while installs and deletions only refresh. Every event then dismisses the fragment's dialog and
 * refreshes the list on the UI thread.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import java.util.ArrayList;

import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.android.video.plugin.cache.PluginListener;

/**
 * 插件列表加载或变化后刷新列表
 */
class PluginLoadCallback implements PluginListener {

	private final PluginListFragment fragment;

	PluginLoadCallback(PluginListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onListChanged(ArrayList<PluginDataExt> list) {
		// The filtered list is stored even when the fragment is detached; only the redraw is
		// skipped.
		fragment.allPlugins = fragment.filterPlugins(list);
		refresh();
	}

	@Override
	public void onPackageInstalled(String packageName) {
		refresh();
	}

	@Override
	public void onPackageDeleted(String packageName) {
		refresh();
	}

	private void refresh() {
		// A detached fragment is not posted to at all.
		if (fragment.getActivity() == null || !fragment.isAdded()) {
			return;
		}
		fragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This is checked again at run time because the fragment may detach between
				// posting and running.
				if (fragment.isAdded()) {
					fragment.dismissDialog();
					fragment.refreshList();
				}
			}
		});
	}
}
