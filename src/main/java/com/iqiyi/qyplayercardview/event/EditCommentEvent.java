package com.iqiyi.qyplayercardview.event;

import org.velreren.basecore.card.CardModelHolder;

/**
 * A tap on "write a comment": the holder the new comment is listed in.
 */
public class EditCommentEvent {
	public CardModelHolder holder;

	public EditCommentEvent(CardModelHolder holder) {
		this.holder = holder;
	}
}
