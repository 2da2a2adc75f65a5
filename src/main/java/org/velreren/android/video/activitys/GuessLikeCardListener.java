package org.velreren.android.video.activitys;

import org.velreren.android.video.cardclick.CardListenerCommon;

/**
 * Card clicks of the guess-you-like page.
 */
class GuessLikeCardListener extends CardListenerCommon {

	GuessLikeCardListener(GuessLikeNewActivity activity) {
	}
}
