/*
 * Makes the free-claim button behave exactly like the submit button by calling the fragment's
 * onSubmitClick.
 */
package org.velreren.android.video.pay.payviews;

import android.view.View;

/**
 * 免费领取（套餐价格为 0）：与提交按钮相同，按已选的 33 类型下单
 */
class FreeOrderClickListener implements View.OnClickListener {

	private final OrderVipFragment fragment;

	FreeOrderClickListener(OrderVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onSubmitClick();
	}
}
