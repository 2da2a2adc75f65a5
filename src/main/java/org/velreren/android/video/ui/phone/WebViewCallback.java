/*
 * Click handler for the home page's top-left icon that only records a "logo" navigation statistic.
 */
package org.velreren.android.video.ui.phone;

import android.view.View;

/**
 * 首页左上角图标：点击统计
 */
class WebViewCallback implements View.OnClickListener {

	private final PhoneIndexUINew page;

	WebViewCallback(PhoneIndexUINew page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.sendNavigationClickStatistics("logo");
	}
}
