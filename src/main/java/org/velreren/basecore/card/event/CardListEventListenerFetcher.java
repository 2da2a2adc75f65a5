package org.velreren.basecore.card.event;

/**
 * Gives the click listener for the views of a card row; the adapter asks it when it binds a row.
 */
public interface CardListEventListenerFetcher {
    CardListEventListener getCardEventListener(String extras, int pagePos, int cardPos, int eventId);
}
