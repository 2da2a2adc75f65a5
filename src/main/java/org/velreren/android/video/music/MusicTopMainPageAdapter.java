/*
 * Pager adapter that keeps tabs as two parallel lists of titles and fragments, filled in order by
 * addPage. getCount reads the titles list, and getItem returns null for positions past the end.
 */
package org.velreren.android.video.music;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class MusicTopMainPageAdapter extends FragmentPagerAdapter
{
  private List<String> titles;
  public List<Fragment> fragments;

public MusicTopMainPageAdapter(FragmentManager fragmentManager, ViewPager viewPager)
  {
    super(fragmentManager);
  }

  public void addPage(String title, Fragment fragment)
  {
    if (fragments == null)
      fragments = new ArrayList<Fragment>();
    fragments.add(fragment);
    if (titles == null)
      titles = new ArrayList<String>();
    titles.add(title);
  }

  public int getCount()
  {
    if (titles == null)
      return 0;
    return titles.size();
  }

  public Fragment getItem(int position)
  {
    if ((fragments == null) || (position >= fragments.size()))
      return null;
    return fragments.get(position);
  }

  public int getItemPosition(Object object)
  {
    // POSITION_NONE makes every notifyDataSetChanged rebuild all pages.
    return POSITION_NONE;
  }

  /**
   * A negative position reads as 0, and an out-of-range one gives an empty title. Call only after
   * addPage, since titles starts null.
   */
  public CharSequence getPageTitle(int position)
  {
    String title = "";
    if (position < 0)
      position = 0;
    if (position < titles.size())
      title = titles.get(position);
    return title;
  }
}
