package org.velreren.android.video.controllerlayer;

import android.content.Context;

import org.velreren.android.video.ui.phone.pay.PhonePayActivity;

/**
 * Opens the VIP pay page for the player (gold or silver) and keeps which one was asked for last;
 * reset clears that on logout.
 */
public class PayFunctionController {
	private Context mContext;
	private Boolean mLastGold;

	public PayFunctionController(Context context) {
		mContext = context;
	}

	public void init() {
		mLastGold = null;
	}

	public void reset() {
		mLastGold = null;
	}

	public void showPayFragment(boolean gold) {
		mLastGold = gold;
		if (gold) {
			PayController.getInstance(mContext).toGoldVipPayView("", "", "", 50000, "", "", PhonePayActivity.class);
		} else {
			PayController.getInstance(mContext).toSilverVipPayView("", "", "", 50000, "", "", PhonePayActivity.class);
		}
	}
}
