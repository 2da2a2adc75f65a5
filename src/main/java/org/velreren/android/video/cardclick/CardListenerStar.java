package org.velreren.android.video.cardclick;

import android.content.Context;

/**
 * Card clicks of the star page.
 */
public class CardListenerStar extends PhoneCardListEventListener {

	public CardListenerStar(Context context) {
		super(context);
	}
}
