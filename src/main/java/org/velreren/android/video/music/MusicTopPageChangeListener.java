/*
 * Keeps page statistics in step with tab changes: on each selection it ends the previous tab's
 * page using the activity's stored index, starts the new tab's page, and only then stores the new
 * index.
 */
package org.velreren.android.video.music;

import android.support.v4.view.ViewPager;

class MusicTopPageChangeListener
  implements ViewPager.OnPageChangeListener
{
	
	final MusicTopMainActivity activity;
  MusicTopPageChangeListener(MusicTopMainActivity activity)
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
	  activity.reportPageEnd(activity.currentPage);
	  activity.reportPageStart(position);
	  activity.currentPage = position;
  }
}
