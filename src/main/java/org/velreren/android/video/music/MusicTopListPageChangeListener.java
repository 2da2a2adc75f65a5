/*
 * Page listener for the chart list activity: on each page selection it logs a statistics event
 * labelled with the activity's title string and the tab title, then asks the selected
 * MusicTopListFragment to run its one-time delayed refresh.
 */
package org.velreren.android.video.music;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;

class MusicTopListPageChangeListener implements ViewPager.OnPageChangeListener
{
  private final MusicTopListActivity activity;

  MusicTopListPageChangeListener(MusicTopListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
	BaiduStatisticsController.onEvent(activity.self, "m_music list", activity.getString(2131231367)+"_"+activity.pagerAdapter.getPageTitle(position).toString());
    Fragment fragment = activity.pagerAdapter.getItem(position);
    // Fragments of any other type are not refreshed.
    if ((fragment instanceof MusicTopListFragment))
      ((MusicTopListFragment)fragment).scheduleRefresh();
  }
}
