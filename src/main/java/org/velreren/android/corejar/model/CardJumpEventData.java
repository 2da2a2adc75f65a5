package org.velreren.android.corejar.model;

import org.velreren.basecore.card.model.Card;

public class CardJumpEventData {
	public Object callback;
	public Card card;
	public Object context;
	public Object params;
	public Object touchEvent;
	public int type;
}
