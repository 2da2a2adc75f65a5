/*
 * Confirm button of the clear-all dialog: the dialog is dismissed first, then the page deletes
 * records with the flag true.
 */
package org.velreren.android.video.ui.phone;

import android.content.DialogInterface;

/**
 * 确认清空：删除全部播放记录
 */
class PlayRecordClearConfirmListener implements DialogInterface.OnClickListener {
	private final PhonePlayRecordUiNew page;

	PlayRecordClearConfirmListener(PhonePlayRecordUiNew page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		page.deleteRecords(true);
	}
}
