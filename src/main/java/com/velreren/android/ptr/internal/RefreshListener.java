/*
 * Second refresh/load-more callback pair; PtrSimpleListView calls it right after
 * OnRefreshListener.
 */
package com.velreren.android.ptr.internal;

/**
 * 下拉刷新与上拉加载更多
 */
public interface RefreshListener {
    void onRefresh();

    void onLoadMore();
}
