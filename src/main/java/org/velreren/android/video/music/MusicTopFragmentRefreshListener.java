package org.velreren.android.video.music;

import com.velreren.android.ptr.internal.RefreshListener;

/**
 * Pull down reloads the chart page; reaching the end loads its next page while there is one.
 */
class MusicTopFragmentRefreshListener implements RefreshListener
{
  private final MusicTopListFragment fragment;

  MusicTopFragmentRefreshListener(MusicTopListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onRefresh()
  {
    fragment.loadPageData(fragment.mbdUrl, true, false);
  }

  public void onLoadMore()
  {
    if (fragment.hasNext && fragment.nextPath != null && fragment.nextPath.length() > 0)
      fragment.loadPageData(fragment.nextPath, true, true);
    else if (fragment.listView != null)
      fragment.listView.onRefreshComplete();
  }
}
