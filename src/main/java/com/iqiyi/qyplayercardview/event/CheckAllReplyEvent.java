package com.iqiyi.qyplayercardview.event;

import org.velreren.basecore.card.model.Card;

/**
 * A tap on "see all replies": the card holding the comment and its replies.
 */
public class CheckAllReplyEvent {
	public Card card;

	public CheckAllReplyEvent(Card card) {
		this.card = card;
	}
}
