/*
 * Base scroll listener that calls onReachEnd once a list stops scrolling while its last row is
 * visible. onScroll records the end flag, and onScrollStateChanged acts on it when the state
 * becomes idle.
 */
package org.velreren.android.video.ugc.fragments;

import android.widget.AbsListView;

/**
 * 列表停在最后一行时取下一页（列表自己的滚动监听被页面换掉后由它来翻页）
 */
abstract class EndScrollListener implements AbsListView.OnScrollListener {
    private boolean atEnd;

    protected abstract void onReachEnd();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && atEnd) {
            onReachEnd();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 7, 3 visible and 10 total gives 10 >= 10, so the list is at its
        // end; an empty list never counts.
        atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
