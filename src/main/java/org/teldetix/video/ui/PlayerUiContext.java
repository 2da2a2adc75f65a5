package org.teldetix.video.ui;

import android.os.Handler;

import org.teldetix.video.playcontrol.VideoPlayer;

/**
 * What the player screen gives the share tools: the handler share results go back to.
 */
public class PlayerUiContext {
	public static Handler getShareSource() {
		return VideoPlayer.getInstance().getPlayerHandler();
	}
}
