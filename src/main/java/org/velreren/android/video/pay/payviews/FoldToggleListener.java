/*
 * The folded methods become visible, the header disappears, and the plan's expanded flag is set
 * and synced through the fragment.
 */
package org.velreren.android.video.pay.payviews;

import android.view.View;

import org.velreren.android.corejar.model.PayPlan;

/**
 * 点“更多支付方式”：展开折叠的支付方式，隐藏该标题，并把展开状态记到订单里同一套餐上
 */
class FoldToggleListener implements View.OnClickListener {

	private final OrderVipFragment fragment;
	private final View foldMethodsView;
	private final View foldHeaderView;
	private final PayPlan plan;

	FoldToggleListener(OrderVipFragment fragment, View foldMethodsView, View foldHeaderView, PayPlan plan) {
		this.fragment = fragment;
		this.foldMethodsView = foldMethodsView;
		this.foldHeaderView = foldHeaderView;
		this.plan = plan;
	}

	@Override
	public void onClick(View v) {
		foldMethodsView.setVisibility(View.VISIBLE);
		foldHeaderView.setVisibility(View.GONE);
		// The flag is set before syncPlanFlag runs, so the sync sees the expanded state.
		plan.expanded = true;
		fragment.syncPlanFlag(plan);
	}
}
