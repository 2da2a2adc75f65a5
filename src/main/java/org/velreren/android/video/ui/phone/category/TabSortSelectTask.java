/*
 * Records a category-page statistics event under the id m_Category, labelled with the current
 * category name plus a different fixed suffix.
 */
package org.velreren.android.video.ui.phone.category;

import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;

/**
 * 从推荐切到筛选：统计
 */
class TabSortSelectTask implements Runnable {

	private final PhoneCategorySwitchPage page;

	TabSortSelectTask(PhoneCategorySwitchPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		// A detached page or a page with no category yet records nothing.
		if (page.getActivity() != null && page.category != null) {
			BaiduStatisticsController.onEvent(page.getActivity(), "m_Category", page.category.catName + "_筛选");
		}
	}
}
