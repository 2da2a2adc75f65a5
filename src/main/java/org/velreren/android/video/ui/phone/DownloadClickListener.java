/*
 * Handles the home page's download button: reports a navigation click labelled download, stores
 * false under showDownloadRedDot so the badge stays cleared, then starts PhoneDownloadActivity
 * with hasMore set to true, using the clicked view's context.
 */
package org.velreren.android.video.ui.phone;

import android.content.Intent;
import android.view.View;

import org.velreren.android.corejar.deliver.utils.SharedPreferencesHelper;
import org.velreren.android.video.ui.phone.download.PhoneDownloadActivity;

/**
 * 首页下载按钮：清除全局红点并打开离线下载
 */
class DownloadClickListener implements View.OnClickListener {

	private final PhoneIndexUINew page;

	DownloadClickListener(PhoneIndexUINew page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.sendNavigationClickStatistics("download");
		SharedPreferencesHelper.getInstance(v.getContext()).putBooleanValue("showDownloadRedDot", false);
		Intent intent = new Intent(v.getContext(), PhoneDownloadActivity.class);
		intent.putExtra("hasMore", true);
		v.getContext().startActivity(intent);
	}
}
