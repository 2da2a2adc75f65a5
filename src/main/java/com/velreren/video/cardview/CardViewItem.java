package com.velreren.video.cardview;

/**
 * The card a tapped item belongs to, passed with card events ("" when the item has no card).
 */
public class CardViewItem {
	public String cardId = "";
}
