/*
 * Card event listener created with the view's activity that hands each click to
 * view.cardEventListener and returns its answer; when none is set the click returns false, meaning
 * not consumed.
 */
package com.iqiyi.video.search.home;

import android.os.Bundle;
import android.view.View;

import org.velreren.basecore.card.adapter.ICardAdapter;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.view.AbstractCardModel.ViewHolder;

/**
 * The result adapter's listener: passes each click to the page's card listener.
 */
final class WebViewCallbackImpl extends CardListEventListener {
    final PhoneSearchView view;

    WebViewCallbackImpl(PhoneSearchView view) {
        super(view.activity);
        this.view = view;
    }

    @Override
    protected boolean onClick(View v, ViewHolder holder, ICardAdapter adapter, EventData data, int eventType, Bundle arg) {
        // Read once into a local so the null check and the call use the same listener even if the
        // field changes in between.
        CardListEventListener listener = view.cardEventListener;
        return listener != null && listener.onClickEvent(v, holder, data, eventType, arg);
    }
}
