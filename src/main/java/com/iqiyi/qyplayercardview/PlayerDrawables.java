package com.iqiyi.qyplayercardview;

import com.velreren.video.R;

/**
 * Backgrounds of the player cards' subscribe button.
 */
public class PlayerDrawables {
	public static final int subscribeBackground = R.drawable.player_subscribe_bg;
	public static final int subscribedBackground = R.drawable.player_subscribed_bg;
}
