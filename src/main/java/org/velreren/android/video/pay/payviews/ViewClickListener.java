/*
 * Inherits all toast-cancelling behaviour from ActivityViewClickListener and accepts only an
 * OrderVipFragment.
 */
package org.velreren.android.video.pay.payviews;

import android.view.View;

/**
 * 会员购买页点击页面空白处：同 ActivityViewClickListener，收起正在显示的提示
 */
class ViewClickListener extends ActivityViewClickListener {

	ViewClickListener(OrderVipFragment fragment) {
		super(fragment);
	}
}
