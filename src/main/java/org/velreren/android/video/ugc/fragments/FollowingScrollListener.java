/*
 * When the following list settles with its last row visible, this calls the fragment's
 * bindClickListeners.
 */
package org.velreren.android.video.ugc.fragments;

/**
 * 被关注列表滚到底时取下一页
 */
class FollowingScrollListener extends EndScrollListener {
    private final UgcFollowingListFragment fragment;

    FollowingScrollListener(UgcFollowingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReachEnd() {
        fragment.bindClickListeners();
    }
}
