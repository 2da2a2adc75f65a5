/*
 * Handler that turns two message codes into short toasts on the fragment's activity, one for a
 * finished install and one for a failed install. Messages that arrive after the fragment has lost
 * its activity are dropped, as are messages with any other code.
 */
package org.velreren.android.video.ui.phone.plugin.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import org.velreren.android.video.R;

/**
 * 插件详情页的提示（只在用户发起的操作完成时发出）：1 安装完成，2 安装失败
 */
class UiHandler extends Handler {

	static final int MSG_INSTALLED = 1;
	static final int MSG_FAILED = 2;

	private final PluginDetailFragmentNew fragment;

	UiHandler(PluginDetailFragmentNew fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (msg.what == MSG_INSTALLED) {
			Toast.makeText(fragment.getActivity(), R.string.video_ui_plugin_installed, Toast.LENGTH_SHORT).show();
		} else if (msg.what == MSG_FAILED) {
			Toast.makeText(fragment.getActivity(), R.string.video_ui_plugin_install_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
