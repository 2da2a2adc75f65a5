/*
 * Card click listener for the subscription feed page; it uses the common card handling and holds
 * that fragment.
 */
package org.velreren.android.video.ugc.fragments;

import org.velreren.android.video.cardclick.CardListenerCommon;

/**
 * 我的订阅动态卡片的点击，按通用卡片点击处理
 */
class FeedCardCallback extends CardListenerCommon {
    private final UgcFeedFragment fragment;

    FeedCardCallback(UgcFeedFragment fragment) {
        this.fragment = fragment;
    }
}
