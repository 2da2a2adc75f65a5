package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.bridge.CallbackListener;

/**
 * The listener the player bridge reports to (paid playback events).
 */
public class PlayerControllerMoney implements CallbackListener {
}
