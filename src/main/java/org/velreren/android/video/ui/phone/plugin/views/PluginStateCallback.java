/*
 * Keeps the plugin detail fragment in step with plugin events. Each event callback first drops
 * events whose package does not match the fragment. It then copies the event's fields into the
 * fragment's pluginData and switches or refreshes the fragment's current state on the UI thread of
 * the fragment's activity. An install also passes an install message to fragment.sendMessageIfUser
 * and tells the static PluginUtils callback. State updates take the same path as download
 * progress, and an install reported by package name becomes an install event for the fragment's
 * own data.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.os.Message;

import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.android.corejar.model.PluginState;
import org.velreren.android.video.plugin.cache.PluginListener;
import org.velreren.android.video.ui.phone.plugin.utils.PluginUtils;

/**
 * 本插件的下载进度、安装结果和状态变化：更新详情页的状态与按钮
 */
class PluginStateCallback implements PluginListener {

	private final PluginDetailFragmentNew fragment;

	PluginStateCallback(PluginDetailFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onInstalled(PluginDataExt data) {
		// Only events for the package this fragment shows go further.
		if (!fragment.isSamePackage(data)) {
			return;
		}
		// The fragment's fields are touched only inside runOnUi, so with no activity the state
		// change is dropped, while the message and the static callback below still run.
		runOnUi(new Runnable() {
			@Override
			public void run() {
				if (fragment.pluginData != null) {
					fragment.pluginData.currentPluginState = PluginState.INSTALLED.ordinal();
				}
				if (fragment.stateInstalled != null) {
					fragment.currentState = fragment.stateInstalled;
					fragment.currentState.refresh();
				}
			}
		});
		// This runs on the calling thread, outside the UI task above, so it is not delayed by it.
		fragment.sendMessageIfUser(Message.obtain(null, UiHandler.MSG_INSTALLED));
		if (PluginUtils.callback != null && data != null) {
			PluginUtils.callback.onPluginInstalled(data.packageName);
		}
	}

	@Override
	public void onPackageInstalled(String packageName) {
		if (fragment.isPackageMatching(packageName) && fragment.pluginData != null) {
			// This goes through onInstalled with the fragment's own data, so the same package
			// check, state switch and notifications apply as for a normal install event.
			onInstalled(fragment.pluginData);
		}
	}

	@Override
	public void onDownloadUpdate(final PluginDataExt data) {
		if (!fragment.isSamePackage(data)) {
			return;
		}
		runOnUi(new Runnable() {
			@Override
			public void run() {
				if (fragment.pluginData != null) {
					fragment.pluginData.downProcess = data.downProcess;
					fragment.pluginData.savePluginDownloadSize = data.savePluginDownloadSize;
					fragment.pluginData.pluginTotalSize = data.pluginTotalSize;
				}
				if (fragment.stateDownloading != null) {
					fragment.currentState = fragment.stateDownloading;
					fragment.currentState.refresh();
				}
			}
		});
	}

	@Override
	public void onStateUpdate(PluginDataExt data) {
		// State updates carry progress fields the same way and are shown with the downloading
		// state.
		onDownloadUpdate(data);
	}

	@Override
	public void onStateChanged(final PluginDataExt data) {
		if (!fragment.isSamePackage(data)) {
			return;
		}
		runOnUi(new Runnable() {
			@Override
			public void run() {
				if (fragment.pluginData != null) {
					fragment.pluginData.currentPluginState = data.currentPluginState;
					fragment.pluginData.downProcess = data.downProcess;
				}
				// Button states are rebuilt from the newly copied currentPluginState before
				// whichever state is now current gets refreshed.
				fragment.initButtonStates();
				if (fragment.currentState != null) {
					fragment.currentState.refresh();
				}
			}
		});
	}

	/**
	 * The task is posted to the UI thread of the fragment's activity; when the fragment has no
	 * activity the task is never run.
	 */
	private void runOnUi(Runnable task) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().runOnUiThread(task);
		}
	}
}
