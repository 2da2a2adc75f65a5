/*
 * Pull-up listener for the space tabs that reuses the matching page listener: my-space tabs get a
 * PullRefreshListener and other-space tabs a PtrRefreshListener. Only onLoadMore is forwarded; a
 * pull-down does nothing.
 */
package org.velreren.android.video.ugc.fragments;

import com.velreren.android.ptr.internal.OnRefreshListener;

/**
 * 个人空间标签页的上拉加载更多：我的空间取下一页，他人空间在还有下一页时按游标取
 */
class LoadMoreListener implements OnRefreshListener {
    /** 该页下拉刷新监听的加载更多 */
    private final OnRefreshListener pageListener;

    LoadMoreListener(UgcMyBaseFragment fragment) {
        this.pageListener = new PullRefreshListener(fragment);
    }

    LoadMoreListener(UgcOtherBaseFragment fragment) {
        this.pageListener = new PtrRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        pageListener.onLoadMore();
    }
}
