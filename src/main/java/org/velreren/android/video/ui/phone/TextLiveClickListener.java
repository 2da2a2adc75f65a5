/*
 * Click handler that dismisses the home page's capture-upload popup if it is showing and records a
 * "text_live" navigation statistic; it opens nothing itself.
 */
package org.velreren.android.video.ui.phone;

import android.view.View;

/**
 * 图文直播入口：关闭弹框并统计点击
 */
class TextLiveClickListener implements View.OnClickListener {

	private final PhoneIndexUINew page;

	TextLiveClickListener(PhoneIndexUINew page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.captureUploadPopup != null && page.captureUploadPopup.isShowing()) {
			page.captureUploadPopup.dismiss();
		}
		page.sendNavigationClickStatistics("text_live");
	}
}
