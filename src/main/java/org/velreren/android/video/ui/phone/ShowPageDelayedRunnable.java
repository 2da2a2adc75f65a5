/*
 * Runnable that, while the home page is visible and attached, shows the history tips and then the
 * pad promotion, passing 50 dp converted to pixels.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.basecore.utils.UIUtils;

/**
 * 首页显示 3 秒后：播放历史气泡与 PAD 推广弹框
 */
class ShowPageDelayedRunnable implements Runnable {

	private final PhoneIndexUINew page;

	ShowPageDelayedRunnable(PhoneIndexUINew page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (!page.isPageVisible || page.getActivity() == null) {
			return;
		}
		page.showHistoryTips();
		page.showPadPromotion(UIUtils.dip2px(page.getActivity(), 50));
	}
}
