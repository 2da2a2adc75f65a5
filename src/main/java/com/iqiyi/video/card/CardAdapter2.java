package com.iqiyi.video.card;

import android.content.Context;

import org.velreren.basecore.card.adapter.ListViewCardAdapter;
import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.event.CardListEventListenerFetcher;

/**
 * Card list adapter whose rows all send their clicks to one listener.
 */
public class CardAdapter2 extends ListViewCardAdapter {
    /** View types of the card rows. */
    public static final int DEFAULT_TYPE_COUNT = 121;

    public CardAdapter2(Context context) {
        this(context, null, DEFAULT_TYPE_COUNT);
    }

    public CardAdapter2(Context context, CardListEventListener listener) {
        this(context, listener, DEFAULT_TYPE_COUNT);
    }

    public CardAdapter2(Context context, final CardListEventListener listener, int typeCount) {
        super(context, listener == null ? null : new CardListEventListenerFetcher() {
            @Override
            public CardListEventListener getCardEventListener(String extras, int pagePos, int cardPos, int eventId) {
                return listener;
            }
        }, null, typeCount);
        if (listener != null) {
            listener.setCardAdapter(this);
        }
    }
}
