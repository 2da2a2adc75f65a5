/*
 * Card click listener for the followed list page; it uses the common card handling and holds that
 * fragment.
 */
package org.velreren.android.video.ugc.fragments;

import org.velreren.android.video.cardclick.CardListenerCommon;

/**
 * 关注列表卡片的点击，按通用卡片点击处理
 */
class ItemCallback extends CardListenerCommon {
    private final UgcFollowedListFragment fragment;

    ItemCallback(UgcFollowedListFragment fragment) {
        this.fragment = fragment;
    }
}
