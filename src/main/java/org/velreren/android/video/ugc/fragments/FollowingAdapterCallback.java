/*
 * Card click listener for the following list page; it uses the common card handling and holds that
 * fragment.
 */
package org.velreren.android.video.ugc.fragments;

import org.velreren.android.video.cardclick.CardListenerCommon;

/**
 * 被关注列表卡片的点击，按通用卡片点击处理
 */
class FollowingAdapterCallback extends CardListenerCommon {
    private final UgcFollowingListFragment fragment;

    FollowingAdapterCallback(UgcFollowingListFragment fragment) {
        this.fragment = fragment;
    }
}
