/*
 * Package-local helper that forwards account-page toasts to UIUtils.toast.
 */
package org.velreren.android.video.ui.account;

import android.content.Context;

import org.velreren.basecore.utils.UIUtils;

/**
 * 账户页面的短提示
 */
class PhoneToastUtils {

	static void showToast(Context context, String text) {
		UIUtils.toast(context, text);
	}
}
