package org.velreren.android.corejar.thread.impl;

/**
 * Card list of the video square: r[0] list type, r[1] page size, r[2] page number (-1 for the first).
 */
public class CardListTask extends CardQueryTask {

	public CardListTask() {
		super("card_list", "type", "ps", "pn");
	}
}
