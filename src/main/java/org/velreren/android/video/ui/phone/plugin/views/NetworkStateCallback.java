/*
 * Redraws the plugin detail page's current state on the UI thread whenever network availability
 * changes.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import org.velreren.basecore.utils.INetChangeCallBack;

/**
 * 网络变化时刷新当前状态的按钮
 */
class NetworkStateCallback implements INetChangeCallBack {

	private final PluginDetailFragmentNew fragment;

	NetworkStateCallback(PluginDetailFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onNetWorkChange(boolean available) {
		// A fragment that has no activity is skipped, since there is no UI thread to post to.
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// currentState is read when the runnable runs, so the state drawn is the one
				// current at that moment.
				if (fragment.currentState != null) {
					fragment.currentState.refresh();
				}
			}
		});
	}
}
