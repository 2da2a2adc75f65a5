package org.velreren.android.video.activitys;

import org.velreren.android.video.cardclick.CardListenerCommon;

/**
 * Card clicks of the special topic page.
 */
class SpecialAdapterCallback extends CardListenerCommon {

	SpecialAdapterCallback(SpecialPlayListActivity activity) {
	}
}
