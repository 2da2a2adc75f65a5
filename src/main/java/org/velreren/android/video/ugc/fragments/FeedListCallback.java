/*
 * Feed page callback for the feed list fragment. Results are parsed with the other-user feed task,
 * a parsed page goes to showFeed, and failures fall back to updateView.
 */
package org.velreren.android.video.ugc.fragments;

import hessian.ViewObject;

import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 他人动态列表一页：交给页面显示，失败时显示出错
 */
class FeedListCallback extends FeedPageCallback {
    private final UgcFeedListFragment fragment;

    FeedListCallback(UgcFeedListFragment fragment) {
        super(fragment, IfaceDataTaskFactory.mIfaceGetOtherUserFeedInfo);
        this.fragment = fragment;
    }

    @Override
    void show(ViewObject feed) {
        fragment.showFeed(feed);
    }
}
