package com.velreren.android.ptr.internal;

/**
 * Told when the user pulls a pull-to-refresh list down (refresh) or scrolls to its end (load more).
 */
public interface OnRefreshListener {
    void onRefresh();

    void onLoadMore();
}
