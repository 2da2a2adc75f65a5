/*
 * Backs a pager with the fragment list held on SecondPageActivity. The list is read live on each
 * call, so changes to it show after notifyDataSetChanged.
 */
package org.velreren.android.video.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages of the second page: the activity's fragment list.
 */
class SecondPagerAdapter extends FragmentStatePagerAdapter {

	private final SecondPageActivity activity;

	SecondPagerAdapter(SecondPageActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments == null ? 0 : activity.fragments.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every page be rebuilt on a data change, so a swapped fragment list
		// is never shown stale.
		return POSITION_NONE;
	}
}
