/*
 * Pull-to-refresh listener for my-space tabs. A pull-down sets the refreshing flag and refresh
 * state, then refreshes; a pull-up clears the flag and loads more. The flag is written before each
 * call, so it always reflects the latest gesture.
 */
package org.velreren.android.video.ugc.fragments;

import com.velreren.android.ptr.internal.OnRefreshListener;

/**
 * 我的空间标签页下拉刷新：从第一页重新取；上拉取下一页
 */
class PullRefreshListener implements OnRefreshListener {
    private final UgcMyBaseFragment fragment;

    PullRefreshListener(UgcMyBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshing = true;
        fragment.setStateRefresh();
        fragment.refresh();
    }

    @Override
    public void onLoadMore() {
        fragment.refreshing = false;
        fragment.loadMore();
    }
}
