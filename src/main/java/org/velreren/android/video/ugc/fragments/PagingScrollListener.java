/*
 * When a my-space list settles at its last row, this clears the refreshing flag and asks the
 * fragment to load more, the same as a pull-up.
 */
package org.velreren.android.video.ugc.fragments;

/**
 * 我的空间列表滚到底时取下一页
 */
class PagingScrollListener extends EndScrollListener {
    private final UgcMyBaseFragment fragment;

    PagingScrollListener(UgcMyBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReachEnd() {
        fragment.refreshing = false;
        fragment.loadMore();
    }
}
