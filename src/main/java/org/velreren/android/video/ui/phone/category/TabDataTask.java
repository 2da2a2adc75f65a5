/*
 * Runnable that sets the page's tabState from the tab key and sends a Baidu statistics event named
 * from the category name and the key.
 */
package org.velreren.android.video.ui.phone.category;

import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;

/**
 * 记下当前标签（"tj" 推荐为 0，"sx" 筛选为 1）并统计
 */
class TabDataTask implements Runnable {

	private final PhoneCategorySwitchPage page;
	private final String tab;

	TabDataTask(PhoneCategorySwitchPage page, String tab) {
		this.page = page;
		this.tab = tab;
	}

	@Override
	public void run() {
		// Any key other than "tj", including null, counts as the filter tab, 1.
		page.tabState = "tj".equals(tab) ? 0 : 1;
		if (page.getActivity() != null && page.category != null) {
			BaiduStatisticsController.onEvent(page.getActivity(), "m_Category", page.category.catName + "_" + tab);
		}
	}
}
