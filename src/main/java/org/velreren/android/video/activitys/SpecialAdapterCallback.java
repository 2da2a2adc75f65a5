package org.velreren.android.video.activitys;

import org.velreren.android.video.cardclick.CardListenerCommon;

/**
 * Card clicks of the special topic page.
 */
class SpecialAdapterCallback extends CardListenerCommon {

	private final SpecialPlayListActivity activity;

	SpecialAdapterCallback(SpecialPlayListActivity activity) {
		this.activity = activity;
	}
}
