/*
 * Re-requests VIP order info with the fragment's current exp card, both on click and as a
 * Runnable; nothing happens once the fragment has detached.
 */
package org.velreren.android.video.pay.payviews;

import android.view.View;

/**
 * 会员购买页重试：重新请求订单
 */
class RetryRunnable implements View.OnClickListener, Runnable {

	private final OrderVipFragment fragment;

	RetryRunnable(OrderVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		run();
	}

	@Override
	public void run() {
		if (fragment.getActivity() != null) {
			fragment.requestOrderInfo(fragment.getExpCard());
		}
	}
}
