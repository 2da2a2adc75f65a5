/*
 * Pull-to-refresh listener that forwards a pull-down to the fragment's onRefresh and a pull-up to
 * its onMoreClick, adding no state of its own.
 */
package org.velreren.android.video.ugc.fragments;

import com.velreren.android.ptr.internal.OnRefreshListener;

/**
 * 列表的下拉刷新与上拉加载：转给页面的 onRefresh / onMoreClick
 */
class LoadMoreAction implements OnRefreshListener {

    private final UgcBaseFragment fragment;

    LoadMoreAction(UgcBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
    }

    @Override
    public void onLoadMore() {
        fragment.onMoreClick();
    }
}
