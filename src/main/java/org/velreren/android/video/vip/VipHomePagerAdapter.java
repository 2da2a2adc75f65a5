/*
 * Holds the pages and titles of a fragment pager, kept in two parallel lists so that position i of
 * one always matches position i of the other. Pages are built by getItem from the list as it
 * stands. clear empties both lists and notifies the pager.
 */
package org.velreren.android.video.vip;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab pages of the VIP tab with their titles.
 */
class VipHomePagerAdapter extends FragmentStatePagerAdapter
{
    private final List<Fragment> tabs = new ArrayList<Fragment>();

    private final List<String> titles = new ArrayList<String>();

    VipHomePagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    void addTab(String title, Fragment fragment, int index)
    {
        // The index is clamped into 0..size. With 2 tabs, index 5 appends at 2 and index -1
        // inserts at 0.
        int position = Math.max(0, Math.min(index, tabs.size()));
        tabs.add(position, fragment);
        // A null title becomes an empty string, so getPageTitle never returns null for an added
        // tab.
        titles.add(position, title == null ? "" : title);
    }

    void clear()
    {
        tabs.clear();
        titles.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position)
    {
        return tabs.get(position);
    }

    @Override
    public int getCount()
    {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return titles.get(position);
    }
}
