/*
 * Coupon list for the movie ticket pay page: it reuses the parent's loading and tapping, but sends
 * an empty pid and amount and returns only the chosen coupon code as the "coupons" string extra.
 */
package org.velreren.android.video.pay.activitys;

import android.content.Intent;
import android.text.TextUtils;

import org.velreren.android.corejar.model.Coupon;

/**
 * 电影票支付页的优惠券列表：同 PayCouponListActivity，选中的券码以 "coupons" 返回
 */
public class PayCouponActivity extends PayCouponListActivity {

	@Override
	protected String getPid() {
		// An empty pid and amount go to CouponListTask in place of the parent's intent extras.
		return "";
	}

	@Override
	protected String getAmount() {
		return "";
	}

	@Override
	protected void onCouponChosen(Coupon coupon) {
		// Falls back to key when the coupon carries no code, the same rule the parent applies
		// before it returns the whole coupon.
		String code = TextUtils.isEmpty(coupon.getCode()) ? coupon.key : coupon.getCode();
		Intent data = new Intent();
		data.putExtra("coupons", code);
		setResult(RESULT_OK, data);
		finish();
	}
}
