/*
 * Pager adapter holding tab titles and fragments in two lists that addPage grows together, so
 * index i of each list belongs to the same tab. getCount reads the titles list.
 */
package org.velreren.android.video.music;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class MusicTopPageAdapter extends FragmentPagerAdapter
{
  private List<String> titles;
  public List<Fragment> fragments;

public MusicTopPageAdapter(FragmentManager fragmentManager, ViewPager viewPager)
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

  /**
   * Positions at or past the end give null, while a negative position is passed straight to the
   * list.
   */
  public Fragment getItem(int position)
  {
    if ((fragments == null) || (position >= fragments.size()))
      return null;
    return fragments.get(position);
  }

  public int getItemPosition(Object object)
  {
    // POSITION_NONE forces every page to be recreated on each data change.
    return POSITION_NONE;
  }

  /**
   * Clamps a negative position to 0 and returns an empty string when out of range, so position 5
   * with 3 titles gives an empty title.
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
