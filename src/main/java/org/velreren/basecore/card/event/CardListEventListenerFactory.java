package org.velreren.basecore.card.event;

/**
 * Listener fetcher of the old CardAdapter: asked with the card's internal name, show_type,
 * subshow_type and the row's model type.
 */
public interface CardListEventListenerFactory extends CardListEventListenerFetcher {
}
