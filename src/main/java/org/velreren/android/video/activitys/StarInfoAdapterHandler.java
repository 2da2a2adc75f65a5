package org.velreren.android.video.activitys;

import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.event.CardListEventListenerFetcher;

/**
 * Every card of the star page sends its clicks to the page's card listener.
 */
class StarInfoAdapterHandler implements CardListEventListenerFetcher {

	private final StarInfoActivity activity;

	StarInfoAdapterHandler(StarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public CardListEventListener getCardEventListener(String extras, int pagePos, int cardPos, int eventId) {
		return activity.cardListener;
	}
}
