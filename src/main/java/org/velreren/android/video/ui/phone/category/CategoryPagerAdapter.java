/*
 * Pager adapter that shows the recommend fragment at position 0 and libPage after it, when
 * tabCount exceeds 1 and a recommend fragment exists. Otherwise it shows libPage alone.
 */
package org.velreren.android.video.ui.phone.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 频道页的两页（推荐、筛选）或一页（筛选）：筛选页总在最后
 */
class CategoryPagerAdapter extends FragmentPagerAdapter {

	private final PhoneCategorySwitchPage page;

	CategoryPagerAdapter(PhoneCategorySwitchPage page, FragmentManager fm) {
		super(fm);
		this.page = page;
	}

	@Override
	public Fragment getItem(int position) {
		if (page.tabCount > 1 && position == 0 && page.recommendFragment != null) {
			return page.recommendFragment;
		}
		return page.libPage;
	}

	@Override
	public int getCount() {
		// Without libPage no page is offered, even if a recommend fragment exists.
		if (page.libPage == null) {
			return 0;
		}
		return page.tabCount > 1 && page.recommendFragment != null ? 2 : 1;
	}
}
