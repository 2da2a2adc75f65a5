/*
 * When the followed list settles with its last row visible, this calls the fragment's
 * bindClickListeners.
 */
package org.velreren.android.video.ugc.fragments;

/**
 * 关注列表滚到底时取下一页
 */
class FollowedScrollListener extends EndScrollListener {
    private final UgcFollowedListFragment fragment;

    FollowedScrollListener(UgcFollowedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReachEnd() {
        fragment.bindClickListeners();
    }
}
