package org.velreren.android.video.music;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps titles and fragments in parallel, append-only lists. The pager passed in is not retained.
 */
public class MusicTopPageAdapter extends FragmentPagerAdapter
{
  private List<String> titles;
  public List<Fragment> fragments;

public MusicTopPageAdapter(FragmentManager paramFragmentManager, ViewPager paramViewPager)
  {
    super(paramFragmentManager);
  }

  /**
   * Count comes from titles, so a fragment must always be added together with its title.
   */
  public void addPage(String paramString, Fragment paramFragment)
  {
    if (fragments == null)
      fragments = new ArrayList<Fragment>();
    fragments.add(paramFragment);
    if (titles == null)
      titles = new ArrayList<String>();
    titles.add(paramString);
  }

  public int getCount()
  {
    if (titles == null)
      return 0;
    return titles.size();
  }

  public Fragment getItem(int paramInt)
  {
    if ((fragments == null) || (paramInt >= fragments.size()))
      return null;
    return fragments.get(paramInt);
  }

  public int getItemPosition(Object paramObject)
  {
    // POSITION_NONE (-2) forces every page to be recreated on each data change.
    return -2;
  }

  public CharSequence getPageTitle(int paramInt)
  {
    String str = "";
    // A negative position is clamped to 0, and a position out of range yields "".
    if (paramInt < 0)
      paramInt = 0;
    if (paramInt < titles.size())
      str = (String)titles.get(paramInt);
    return str;
  }
}
