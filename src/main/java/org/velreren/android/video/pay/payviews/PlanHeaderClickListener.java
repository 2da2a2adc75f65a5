/*
 * Toggles the plan grid between visible and gone on each header click; any state that is not
 * visible, including invisible, becomes visible.
 */
package org.velreren.android.video.pay.payviews;

import android.view.View;

import org.velreren.android.corejar.model.PayPlan;

/**
 * 点选中套餐的标题栏：收起或展开套餐列表
 */
class PlanHeaderClickListener implements View.OnClickListener {

	private final OrderVipFragment fragment;
	private final PayPlan plan;

	PlanHeaderClickListener(OrderVipFragment fragment, PayPlan plan) {
		this.fragment = fragment;
		this.plan = plan;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens while the grid does not exist.
		if (fragment.planGrid != null) {
			fragment.planGrid.setVisibility(fragment.planGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}
}
