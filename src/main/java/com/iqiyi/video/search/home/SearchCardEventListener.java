/*
 * Card click listener of the result list: each click sends an action pingback for "search_rst"
 * through PingbackSender, then goes to the view's searchCardListener, whose answer is returned;
 * without that listener the click returns false and is not consumed.
 */
package com.iqiyi.video.search.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.iqiyi.video.search.searchutil.PingbackSender;

import org.velreren.basecore.card.adapter.ICardAdapter;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.view.AbstractCardModel.ViewHolder;

/**
 * Card clicks of the result list: reported, then handled by the screen's card listener when it
 * gave one.
 */
final class SearchCardEventListener extends org.velreren.basecore.card.event.CardListEventListener {
    final PhoneSearchView view;

    SearchCardEventListener(PhoneSearchView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    protected boolean onClick(View v, ViewHolder holder, ICardAdapter adapter, EventData data, int eventType, Bundle arg) {
        // Sent before the listener check, so every click is reported whether or not it gets
        // handled.
        PingbackSender.sendActPingback(view.activity, 1, "", "search_rst");
        if (view.searchCardListener != null) {
            return view.searchCardListener.onClickEvent(v, holder, data, eventType, arg);
        }
        return false;
    }
}
