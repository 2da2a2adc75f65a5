package org.velreren.android.commonphonepad.player;

import android.os.Handler;

import org.velreren.android.corejar.model.PluginDataExt;
import org.velreren.android.video.plugin.cache.PluginListener;

/**
 * Follows the install of the share plugin the player asked for: once installed the player is told
 * (message 1 on its handler).
 */
public class SharePluginCallback implements PluginListener {
	private final PlayerAgent2 owner;
	private final Handler handler;

	public SharePluginCallback(PlayerAgent2 owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onInstalled(PluginDataExt data) {
		if (handler != null) {
			handler.obtainMessage(1, data).sendToTarget();
		}
	}
}
