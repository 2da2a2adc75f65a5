package org.velreren.android.commonphonepad.player;

import android.content.Context;

/**
 * Result of sharing to the PaoPao community from the player: a short tip says whether it worked.
 */
public class PaoPaoShareCallback extends ApShareCallback {

	public PaoPaoShareCallback(PlayerAgent2 owner, Context context) {
		super(owner, context);
	}
}
