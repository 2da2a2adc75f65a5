/*
 * Binds the shared relation-list page callback to the follow tab. Parsing uses the tab's current
 * dataTask, read again for each result, and parsed pages go to its handleData.
 */
package org.velreren.android.video.ugc.fragments;

import hessian.ViewObject;

import org.velreren.android.corejar.thread.impl.FriendsTask;

/**
 * 关系列表一页的数据：解析后交给页面显示，失败时显示重试
 */
class FollowDataCallback extends FriendsPageCallback {

    private final UgcMyFollowTabFragment fragment;

    FollowDataCallback(UgcMyFollowTabFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    FriendsTask task() {
        return fragment.dataTask;
    }

    @Override
    void show(ViewObject data) {
        fragment.handleData(data);
    }
}
