package org.velreren.android.video.music;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps titles and fragments in parallel lists that only grow. The ViewPager argument is not
 * stored.
 */
public class MusicTopMainPageAdapter extends FragmentPagerAdapter
{
  private List<String> titles;
  public List<Fragment> fragments;

public MusicTopMainPageAdapter(FragmentManager paramFragmentManager, ViewPager paramViewPager)
  {
    super(paramFragmentManager);
  }

  /**
   * Both lists grow together, so index i always gives the title and fragment of the same tab.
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
    // -2 is POSITION_NONE, so every notifyDataSetChanged rebuilds all pages.
    return -2;
  }

  public CharSequence getPageTitle(int paramInt)
  {
    String str = "";
    // A negative index is treated as 0, and an index past the end gives an empty title.
    if (paramInt < 0)
      paramInt = 0;
    if (paramInt < titles.size())
      str = (String)titles.get(paramInt);
    return str;
  }
}
