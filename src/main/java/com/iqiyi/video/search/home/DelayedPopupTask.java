/*
 * Gives result cards a listener: whatever the extras, page position, card position or event id, it
 * returns the view's cardEventListener field as it stands at call time.
 */
package com.iqiyi.video.search.home;

import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.event.CardListEventListenerFetcher;

/**
 * Gives the result cards the page's card listener.
 */
final class DelayedPopupTask implements CardListEventListenerFetcher {
    final PhoneSearchView view;

    DelayedPopupTask(PhoneSearchView view) {
        this.view = view;
    }

    @Override
    public CardListEventListener getCardEventListener(String extras, int pagePos, int cardPos, int eventId) {
        return view.cardEventListener;
    }
}
