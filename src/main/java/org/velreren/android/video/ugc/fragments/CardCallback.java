/*
 * Adds no behaviour to CardListenerCommon and only holds the UgcMyBaseFragment it was created for.
 */
package org.velreren.android.video.ugc.fragments;

import org.velreren.android.video.cardclick.CardListenerCommon;

/**
 * 我的空间卡片的点击，按通用卡片点击处理
 */
class CardCallback extends CardListenerCommon {
    private final UgcMyBaseFragment fragment;

    CardCallback(UgcMyBaseFragment fragment) {
        this.fragment = fragment;
    }
}
