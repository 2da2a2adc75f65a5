/*
 * Handles message 1 on the share grid fragment's handler. It hands the fragment's stored tag list
 * to the hosting ShareActivity and to the grid adapter, so both receive the same list object.
 */
package org.velreren.android.video.ppq.activitys.ui.share;

import android.os.Handler;
import android.os.Message;

import org.velreren.android.video.ppq.activitys.ShareActivity;

/**
 * 消息 1：新取回的标签交给格子显示，并记到发布页
 */
class GridHandlerCallback implements Handler.Callback {
	private final ShareGridFragment fragment;

	GridHandlerCallback(ShareGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns false, leaving the message unhandled, for any other message or when no list has
		// been stored yet.
		if (msg.what != 1 || fragment.items == null) {
			return false;
		}
		if (fragment.getActivity() instanceof ShareActivity) {
			((ShareActivity) fragment.getActivity()).setShareData(fragment.items);
		}
		if (fragment.gridAdapter != null) {
			fragment.gridAdapter.setShareData(fragment.items);
		}
		return true;
	}
}
