/*
 * Adds no behaviour to CardListenerCommon and only holds the UgcOtherBaseFragment it was created
 * for.
 */
package org.velreren.android.video.ugc.fragments;

import org.velreren.android.video.cardclick.CardListenerCommon;

/**
 * 他人空间卡片的点击，按通用卡片点击处理
 */
class CardListenerImpl extends CardListenerCommon {
    private final UgcOtherBaseFragment fragment;

    CardListenerImpl(UgcOtherBaseFragment fragment) {
        this.fragment = fragment;
    }
}
