/*
 * Runs plan-list messages on the given looper; only MSG_SELECT_PLAN carrying a PayPlan selects
 * that plan.
 */
package org.velreren.android.video.pay.payviews;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.velreren.android.corejar.model.PayPlan;

/**
 * 套餐列表发来的消息：MSG_SELECT_PLAN 选中一个套餐（obj 为 PayPlan）
 */
class OrderVipHandler extends Handler {

	static final int MSG_SELECT_PLAN = 1;

	private final OrderVipFragment fragment;

	OrderVipHandler(OrderVipFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Nothing is selected once the fragment has detached.
		if (fragment.getActivity() == null) {
			return;
		}
		// Other codes, or a wrong or null obj, are ignored.
		if (msg.what == MSG_SELECT_PLAN && msg.obj instanceof PayPlan) {
			fragment.selectPlan((PayPlan) msg.obj);
		}
	}
}
