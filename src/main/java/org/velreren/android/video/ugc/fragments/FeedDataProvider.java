/*
 * Card click listener for another user's feed page; it uses the common card handling and holds
 * that fragment.
 */
package org.velreren.android.video.ugc.fragments;

import org.velreren.android.video.cardclick.CardListenerCommon;

/**
 * 他人动态卡片的点击，按通用卡片点击处理
 */
class FeedDataProvider extends CardListenerCommon {
    private final UgcOthersFeedFragment fragment;

    FeedDataProvider(UgcOthersFeedFragment fragment) {
        this.fragment = fragment;
    }
}
