/*
 * Records a category-page statistics event under the id m_Category, labelled with the current
 * category name plus a fixed suffix.
 */
package org.velreren.android.video.ui.phone.category;

import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;

/**
 * 从筛选切回推荐：统计
 */
class TabDefaultSelectTask implements Runnable {

	private final PhoneCategorySwitchPage page;

	TabDefaultSelectTask(PhoneCategorySwitchPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		// A detached page or a page with no category yet records nothing.
		if (page.getActivity() != null && page.category != null) {
			BaiduStatisticsController.onEvent(page.getActivity(), "m_Category", page.category.catName + "_推荐");
		}
	}
}
