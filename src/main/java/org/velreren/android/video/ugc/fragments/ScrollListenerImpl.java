/*
 * When an other-space list settles at its last row, this requests the next page only if
 * hasMorePages is true, setting load-more state first.
 */
package org.velreren.android.video.ugc.fragments;

/**
 * 他人空间列表滚到底时，还有下一页就取
 */
class ScrollListenerImpl extends EndScrollListener {
    private final UgcOtherBaseFragment fragment;

    ScrollListenerImpl(UgcOtherBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReachEnd() {
        if (fragment.hasMorePages()) {
            fragment.setStateLoadMore();
            fragment.loadIfHasMore();
        }
    }
}
