/*
 * Forwards every change of the auto-renew box to the order fragment's updateTagCheck, passing the
 * new checked state unchanged and keeping no state itself.
 */
package org.velreren.android.video.pay.payviews;

import android.widget.CompoundButton;

/**
 * 自动续费勾选框：把勾选状态记到当前选中的支付方式上
 */
class AutoRenewCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final OrderVipFragment fragment;

	AutoRenewCheckListener(OrderVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.updateTagCheck(isChecked);
	}
}
