/*
 * Delayed task that records a page-view statistics event, labelled with the bare category name
 * under the id m_Category.
 */
package org.velreren.android.video.ui.phone.category;

import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;

/**
 * 频道页显示 500 毫秒后：页面展示统计
 */
class WebViewEventListener implements Runnable {

	private final PhoneCategorySwitchPage page;

	WebViewEventListener(PhoneCategorySwitchPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		// The isResumed check means a page left before the task runs records nothing.
		if (page.getActivity() != null && page.category != null && page.isResumed()) {
			BaiduStatisticsController.onEvent(page.getActivity(), "m_Category", page.category.catName);
		}
	}
}
