package org.velreren.android.video.activitys;

import org.velreren.android.video.cardclick.CardListenerCommon;

/**
 * Card clicks of the topic page.
 */
class TopicCardListener extends CardListenerCommon {

	TopicCardListener(TopicActivity activity) {
	}
}
