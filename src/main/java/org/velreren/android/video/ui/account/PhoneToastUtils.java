package org.velreren.android.video.ui.account;

import android.content.Context;
import android.widget.Toast;

/**
 * 账户页面的短提示
 */
class PhoneToastUtils {

	static void showToast(Context context, String text) {
		if (context != null && text != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
}
