/*
 * Feed page callback for another user's feed page. Results are parsed with the task passed in by
 * the caller, and a parsed page goes to bindFeedData.
 */
package org.velreren.android.video.ugc.fragments;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.impl.UserOtherInfoTask;

/**
 * 他人动态一页：交给页面显示，失败时显示出错
 */
class FeedRequestCallback extends FeedPageCallback {
    private final UgcOthersFeedFragment fragment;

    FeedRequestCallback(UgcOthersFeedFragment fragment, UserOtherInfoTask task) {
        super(fragment, task);
        this.fragment = fragment;
    }

    @Override
    void show(ViewObject feed) {
        fragment.bindFeedData(feed);
    }
}
