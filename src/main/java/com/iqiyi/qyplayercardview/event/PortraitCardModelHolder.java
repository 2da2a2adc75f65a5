package com.iqiyi.qyplayercardview.event;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;

/**
 * A card of the portrait player page; the events of its rows (episodes, detail votes, download
 * picks) go to the page's PortraitCardListener.
 */
public class PortraitCardModelHolder extends CardModelHolder implements PlayerCardListener {
	private final PortraitCardListener listener;

	public PortraitCardModelHolder(Card card, PortraitCardListener listener) {
		super(card);
		this.listener = listener;
	}

	@Override
	public boolean onPlayerEvent(CommentEventType type, Object extra) {
		return listener != null && listener.onCardEvent(type, extra);
	}
}
