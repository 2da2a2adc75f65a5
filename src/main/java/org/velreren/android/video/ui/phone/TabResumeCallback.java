/*
 * Double-click listener for the My tab that scrolls the page back to its top, skipping a page that
 * has no view yet.
 */
package org.velreren.android.video.ui.phone;

import org.velreren.android.video.ui.TabDoubleClickListener;

/**
 * 再次点击“我的”tab：列表回到顶部
 */
class TabResumeCallback implements TabDoubleClickListener {

	private final PhoneMyMainUIN page;

	TabResumeCallback(PhoneMyMainUIN page) {
		this.page = page;
	}

	@Override
	public void onTabDoubleClick(int tabViewId) {
		if (page.getView() != null) {
			page.scrollToTop();
		}
	}
}
