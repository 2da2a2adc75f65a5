/*
 * End-of-list listener shared by the subscription feed page and another user's feed page. Each
 * constructor sets one fragment and leaves the other null, so onReachEnd calls requestFeedData or
 * requestFeed on whichever one was given.
 */
package org.velreren.android.video.ugc.fragments;

/**
 * 动态列表滚到底时取下一页
 */
class FeedScrollListener extends EndScrollListener {
    private final UgcFeedFragment feedFragment;
    private final UgcOthersFeedFragment othersFragment;

    FeedScrollListener(UgcFeedFragment fragment) {
        this.feedFragment = fragment;
        this.othersFragment = null;
    }

    FeedScrollListener(UgcOthersFeedFragment fragment) {
        this.feedFragment = null;
        this.othersFragment = fragment;
    }

    @Override
    protected void onReachEnd() {
        if (feedFragment != null) {
            feedFragment.requestFeedData();
        } else if (othersFragment != null) {
            othersFragment.requestFeed();
        }
    }
}
