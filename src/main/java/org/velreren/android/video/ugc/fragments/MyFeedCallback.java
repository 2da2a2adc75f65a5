/*
 * Feed page callback for the subscription feed page. Results are parsed with the my-feed task, a
 * parsed page goes to handleFeedResult, and failures fall back to updateView.
 */
package org.velreren.android.video.ugc.fragments;

import hessian.ViewObject;

import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 我的订阅动态一页：交给页面显示，失败时显示出错
 */
class MyFeedCallback extends FeedPageCallback {
    private final UgcFeedFragment fragment;

    MyFeedCallback(UgcFeedFragment fragment) {
        super(fragment, IfaceDataTaskFactory.mIfaceGetMyFeedInfo);
        this.fragment = fragment;
    }

    @Override
    void show(ViewObject feed) {
        fragment.handleFeedResult(feed);
    }
}
