package org.velreren.android.video.cardclick;

import android.content.Context;

/**
 * Card click handler of the phone card lists.
 */
public class PhoneCardListEventListener extends CardItemClickHandler {

	public PhoneCardListEventListener(Context context) {
		super(context);
	}
}
