/*
 * Retries the retailer page by calling loadPayFromUri again on each click, keeping no state.
 */
package org.velreren.android.video.pay.payviews;

import android.view.View;

/**
 * 运营商支付页重试：重新按 URI 请求订单
 */
class RetryListener implements View.OnClickListener {

	private final OnlineRetailerPayFragment fragment;

	RetryListener(OnlineRetailerPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadPayFromUri();
	}
}
