/*
 * Scroll listener for the chart list that asks the fragment's refresh listener for the next page
 * once scrolling stops at the last row.
 */
package org.velreren.android.video.music;

import android.widget.AbsListView;

/**
 * Reaching the last row loads the chart's next page.
 */
class MusicTopFragmentScrollListener implements AbsListView.OnScrollListener
{
  private final MusicTopListFragment fragment;

  MusicTopFragmentScrollListener(MusicTopListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // The check runs only when scrolling stops, not on every scroll step. With 20 rows, a last
    // visible position of 19 meets the condition, so the next page loads if hasNext is set.
    if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
        && fragment.refreshListener != null && fragment.hasNext)
      fragment.refreshListener.onLoadMore();
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }
}
