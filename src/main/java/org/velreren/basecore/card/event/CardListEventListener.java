package org.velreren.basecore.card.event;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.velreren.basecore.card.CardAdapter;
import org.velreren.basecore.card.adapter.ICardAdapter;
import org.velreren.basecore.card.view.AbstractCardModel.ViewHolder;

/**
 * Handles clicks on card views. onClickEvent gives the click to onClick with the CardAdapter the
 * listener was set on, else with the holder's adapter, then to onItemClick if onClick left it; subclasses override the onClick/onItemClick
 * form that fits their adapter and return true when they handled the click.
 */
public abstract class CardListEventListener {
    protected Context mContext;
    protected CardAdapter mCardAdapter;
    protected ICardAdapter mAdapter;

    public CardListEventListener(Context context) {
        this.mContext = context;
    }

    public void setAdapter(CardAdapter adapter) {
        this.mCardAdapter = adapter;
    }

    public void setCardAdapter(ICardAdapter adapter) {
        this.mAdapter = adapter;
    }

    public boolean onClickEvent(View v, ViewHolder holder, EventData data, int eventType, Bundle arg) {
        if (mCardAdapter != null) {
            return onClick(v, holder, mCardAdapter, data, eventType, arg)
                    || onItemClick(v, holder, mCardAdapter, data, eventType, arg);
        }
        ICardAdapter adapter = holder != null && holder.getAdapter() != null ? holder.getAdapter() : mAdapter;
        // A click that onClick leaves unhandled is an item click (an item's own click event).
        return onClick(v, holder, adapter, data, eventType, arg) || onItemClick(v, holder, adapter, data, eventType, arg);
    }

    protected boolean onClick(View v, ViewHolder holder, CardAdapter adapter, EventData data, int eventType, Bundle arg) {
        return false;
    }

    protected boolean onItemClick(View v, ViewHolder holder, CardAdapter adapter, EventData data, int eventType,
            Bundle arg) {
        return false;
    }

    protected boolean onClick(View v, ViewHolder holder, ICardAdapter adapter, EventData data, int eventType,
            Bundle arg) {
        return false;
    }

    protected boolean onItemClick(View v, ViewHolder holder, ICardAdapter adapter, EventData data, int eventType,
            Bundle arg) {
        return false;
    }
}
