/*
 * Orders plans by ascending planIndex; equal indexes compare as 0, so a stable sort such as
 * Collections.sort keeps their original order.
 */
package org.velreren.android.video.pay.payviews;

import java.util.Comparator;

import org.velreren.android.corejar.model.PayPlan;

/**
 * 套餐按服务端给的 planIndex 升序排列
 */
class PlanComparator implements Comparator<PayPlan> {

	private final OrderVipFragment fragment;

	PlanComparator(OrderVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(PayPlan lhs, PayPlan rhs) {
		return lhs.planIndex < rhs.planIndex ? -1 : (lhs.planIndex == rhs.planIndex ? 0 : 1);
	}
}
