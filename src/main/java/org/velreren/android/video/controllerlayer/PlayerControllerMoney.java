package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.bridge.CallbackListener;
import org.velreren.android.corejar.log.Logger;

/**
 * The listener the player bridge reports to. No player command is answered here: each call is
 * logged and gets null.
 */
public class PlayerControllerMoney implements CallbackListener {

	@Override
	public Object onCallback(int code, Object... params) {
		Logger.log("PlayerControllerMoney", "onCallback " + code);
		return null;
	}
}
