/*
 * Shows the result page's message when either 231 or 232 arrives, so success and failure of the
 * bind-status lookup end the same way.
 */
package org.velreren.android.video.pay.payviews;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 支付结果页：231（绑定状态已取到或等待超时）和 232（取不到）都显示结果信息
 */
class PayResultHandler extends Handler {

	private final PayResultFragment fragment;

	PayResultHandler(PayResultFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Ignored when the fragment is detached or not added.
		if (fragment.getActivity() == null || !fragment.isAdded()) {
			return;
		}
		if (msg.what == 231 || msg.what == 232) {
			fragment.showToastMessage();
		}
	}
}
