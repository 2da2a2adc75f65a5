/*
 * Status 0 starts the order with the fragment's selected pay method, and any other status calls
 * onOrderDataLoaded(true) to restore the page.
 */
package org.velreren.android.video.pay.payviews;

import com.baidu.android.pay.BindBack;

/**
 * 百度钱包绑卡结果：绑卡成功（0）后用当前选中的支付方式下单，否则恢复会员购买页
 */
class BaiduBindCallback implements BindBack {

	private final OrderVipFragment fragment;

	BaiduBindCallback(OrderVipFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBindResult(int statusCode, String params) {
		// Once the fragment has detached there is no activity, so the result is dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		if (statusCode == 0) {
			fragment.startOrderPay(fragment.selectedPayMethod);
		} else {
			fragment.onOrderDataLoaded(true);
		}
	}

	@Override
	public boolean isHideLoadingDialog() {
		return true;
	}
}
