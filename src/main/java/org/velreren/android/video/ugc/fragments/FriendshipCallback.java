/*
 * Feed page callback used by both the followed and the following list pages, always parsing with
 * the friendship task. The constructor chosen fixes which page it serves, and show dispatches on
 * that page's type: handleFollowedResult for the followed list, handleData otherwise.
 */
package org.velreren.android.video.ugc.fragments;

import hessian.ViewObject;

import org.velreren.android.video.controllerlayer.IfaceDataTaskFactory;

/**
 * 关注/被关注列表一页：交给列表页显示，失败时显示出错
 */
class FriendshipCallback extends FeedPageCallback {
    private final UgcBaseFragment fragment;

    FriendshipCallback(UgcFollowedListFragment fragment) {
        super(fragment, IfaceDataTaskFactory.mIfaceGetFriendshipInfo);
        this.fragment = fragment;
    }

    FriendshipCallback(UgcFollowingListFragment fragment) {
        super(fragment, IfaceDataTaskFactory.mIfaceGetFriendshipInfo);
        this.fragment = fragment;
    }

    @Override
    void show(ViewObject data) {
        if (fragment instanceof UgcFollowedListFragment) {
            ((UgcFollowedListFragment) fragment).handleFollowedResult(data);
        } else {
            ((UgcFollowingListFragment) fragment).handleData(data);
        }
    }
}
