/*
 * Sends each user-bar tap to the fragment's startLoginActivity, always passing 1060.
 */
package org.velreren.android.video.pay.payviews;

import android.view.View;

/**
 * 未登录时点用户栏：去登录，返回后（1060）重新请求订单
 */
class LoginClickListener implements View.OnClickListener {

	private final OrderVipFragment fragment;

	LoginClickListener(OrderVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startLoginActivity(1060);
	}
}
