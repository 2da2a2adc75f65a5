package com.velreren.video.cardview;

public class CardViewItem {
	public static Object cardId;
}
