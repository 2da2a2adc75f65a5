package org.velreren.android.video.ugc.fragments;

import com.velreren.android.ptr.internal.OnRefreshListener;

/**
 * 个人空间标签页的上拉加载更多：我的空间取下一页，他人空间在还有下一页时按游标取
 */
class LoadMoreListener implements OnRefreshListener {
    private final UgcMyBaseFragment myFragment;
    private final UgcOtherBaseFragment otherFragment;

    LoadMoreListener(UgcMyBaseFragment fragment) {
        this.myFragment = fragment;
        this.otherFragment = null;
    }

    LoadMoreListener(UgcOtherBaseFragment fragment) {
        this.myFragment = null;
        this.otherFragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (myFragment != null) {
            myFragment.refreshing = false;
            myFragment.loadMore();
        } else if (otherFragment != null) {
            otherFragment.setStateLoadMore();
            otherFragment.loadIfHasMore();
        }
    }
}
