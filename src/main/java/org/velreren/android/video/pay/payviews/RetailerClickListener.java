/*
 * The clicked retailer's PayItem code updates the fragment's selection, and the item becomes the
 * submit button's tag for the later payment.
 */
package org.velreren.android.video.pay.payviews;

import android.view.View;

import org.velreren.android.corejar.model.PayItem;

/**
 * 点选一个运营商：勾选它并记为提交按钮要支付的项
 */
class RetailerClickListener implements View.OnClickListener {

	private final OnlineRetailerPayFragment fragment;

	RetailerClickListener(OnlineRetailerPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Views without a PayItem tag are ignored.
		if (v.getTag() instanceof PayItem) {
			PayItem item = (PayItem) v.getTag();
			fragment.updateSelection(item.code);
			if (fragment.submitButton != null) {
				fragment.submitButton.setTag(item);
			}
		}
	}
}
