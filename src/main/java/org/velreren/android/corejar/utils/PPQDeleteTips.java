package org.velreren.android.corejar.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "deleting..." progress dialog of the cloud video list; one at a time.
 */
public class PPQDeleteTips {

	private static ProgressDialog dialog;

	public static void showDialog(Context context) {
		dismissDialog();
		try {
			dialog = new ProgressDialog(context);
			dialog.setMessage("正在删除…");
			dialog.setCancelable(false);
			dialog.show();
		} catch (Exception e) {
			dialog = null;
		}
	}

	public static void dismissDialog() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				// window already gone
			}
			dialog = null;
		}
	}
}
