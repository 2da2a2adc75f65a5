package org.velreren.android.commonphonepad.player;

import android.content.Context;

/**
 * Result of sharing to QQ from the player: a short tip says whether it worked.
 */
public class QqShareCallback extends ApShareCallback {

	public QqShareCallback(PlayerAgent2 owner, Context context) {
		super(owner, context);
	}
}
