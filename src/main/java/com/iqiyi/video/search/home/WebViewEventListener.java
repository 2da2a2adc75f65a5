/*
 * Scroll listener of the result list: each time scrolling comes to rest it passes the list's
 * content view and view.cardAdapter to relayPingback.
 */
package com.iqiyi.video.search.home;

import android.widget.AbsListView;

/**
 * When the result list stops scrolling, the shown cards are reported (display pingback).
 */
final class WebViewEventListener implements AbsListView.OnScrollListener {
    final PhoneSearchView view;

    WebViewEventListener(PhoneSearchView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Acting only on the idle state gives one report per scroll instead of one per scrolled
        // frame.
        if (scrollState == SCROLL_STATE_IDLE && view.pullRefreshList != null) {
            PhoneSearchView.relayPingback(view, view.pullRefreshList.getContentView(), view.cardAdapter);
        }
    }

    /**
     * Positions are not needed; the report reads the visible cards itself.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
