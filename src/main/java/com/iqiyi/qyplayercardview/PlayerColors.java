package com.iqiyi.qyplayercardview;

import com.velreren.video.R;

/**
 * Colours of the player cards.
 */
public class PlayerColors {
	public static final int subscribedText = R.color.player_subscribed_text;
}
