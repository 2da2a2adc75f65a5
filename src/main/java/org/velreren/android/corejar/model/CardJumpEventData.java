package org.velreren.android.corejar.model;

import android.content.Context;

import org.velreren.basecore.card.model.Card;

/**
 * A jump a card asks the player agent for: open a plugin or a second page, pass a touch to the
 * mini player, or look a plugin up.
 */
public class CardJumpEventData {
	public CardJumpEventType type;
	public Context context;
	public Card card;
	public Object params;
	public Object callback;
	public Object touchEvent;
}
