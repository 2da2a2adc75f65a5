/*
 * Pull-to-refresh listener for other-space tabs. A pull-down sets refresh state and reloads the
 * first page; a pull-up sets load-more state and calls loadIfHasMore.
 */
package org.velreren.android.video.ugc.fragments;

import com.velreren.android.ptr.internal.OnRefreshListener;

/**
 * 他人空间标签页下拉刷新：重新取第一页；上拉在还有下一页时取下一页
 */
class PtrRefreshListener implements OnRefreshListener {
    private final UgcOtherBaseFragment fragment;

    PtrRefreshListener(UgcOtherBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.setStateRefresh();
        fragment.loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        fragment.setStateLoadMore();
        fragment.loadIfHasMore();
    }
}
