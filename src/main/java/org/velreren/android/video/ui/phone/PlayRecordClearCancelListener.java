/*
 * Cancel button of the clear-all dialog: closes the dialog and deletes no play records.
 */
package org.velreren.android.video.ui.phone;

import android.content.DialogInterface;

/**
 * 取消清空：只关掉对话框
 */
class PlayRecordClearCancelListener implements DialogInterface.OnClickListener {
	PlayRecordClearCancelListener(PhonePlayRecordUiNew page) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
