/*
 * Handles the home page's history button: reports a navigation click labelled history, then opens
 * PhonePlayRecordActivity with the clicked view's context and no extras.
 */
package org.velreren.android.video.ui.phone;

import android.content.Intent;
import android.view.View;

import org.velreren.android.video.activitys.PhonePlayRecordActivity;

/**
 * 首页播放历史按钮：打开播放记录
 */
class HistoryClickListener implements View.OnClickListener {

	private final PhoneIndexUINew page;

	HistoryClickListener(PhoneIndexUINew page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.sendNavigationClickStatistics("history");
		v.getContext().startActivity(new Intent(v.getContext(), PhonePlayRecordActivity.class));
	}
}
