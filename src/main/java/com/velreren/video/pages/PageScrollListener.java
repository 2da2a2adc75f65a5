/*
 * Acts only when scrolling comes to rest; onScroll is left empty, so nothing runs on each scroll
 * step.
 */
package com.velreren.video.pages;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动停止时记下列表位置并发送展示投递
 */
class PageScrollListener implements AbsListView.OnScrollListener {
    private final CategoryPage page;

    PageScrollListener(CategoryPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // The first visible row, together with its top offset in pixels (0 when there is no
            // child), lets the page return to the same scroll spot.
            this.page.setSavedPosition(view.getFirstVisiblePosition());
            View first = view.getChildAt(0);
            this.page.setSavedPositionTop(first == null ? 0 : first.getTop());
            this.page.reportPingback(this.page.getListView(), this.page.cardAdapter);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
