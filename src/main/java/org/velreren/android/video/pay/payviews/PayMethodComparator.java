/*
 * Orders pay items by ascending sort value; equal values compare as 0, so a stable sort such as
 * Collections.sort keeps their original order.
 */
package org.velreren.android.video.pay.payviews;

import java.util.Comparator;

import org.velreren.android.corejar.model.PayItem;

/**
 * 支付方式按服务端给的 sort 升序排列
 */
class PayMethodComparator implements Comparator<PayItem> {

	private final PayBaseFragment fragment;

	PayMethodComparator(PayBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(PayItem lhs, PayItem rhs) {
		return lhs.sort < rhs.sort ? -1 : (lhs.sort == rhs.sort ? 0 : 1);
	}
}
