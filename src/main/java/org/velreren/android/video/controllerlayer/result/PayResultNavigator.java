/*
 * Starts PhoneAccountActivity from the given activity with the actionid extra set to its
 * phone-binding value. A null activity does nothing.
 */
package org.velreren.android.video.controllerlayer.result;

import android.app.Activity;
import android.content.Intent;

import org.velreren.android.corejar.model.BindTypeInfo;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * 支付结果页的提示：打开账户页绑定手机号
 */
public class PayResultNavigator {

	public static void open(BindTypeInfo info, Activity activity) {
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(activity, PhoneAccountActivity.class);
		intent.putExtra("actionid", PhoneAccountActivity.PHONE_ACC_BIND_PHONE);
		activity.startActivity(intent);
	}
}
