package org.velreren.android.video.controllerlayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of NetworkTaskController; it only holds its owner.
 */
class NetworkHandler extends Handler {
	private NetworkTaskController owner;

	NetworkHandler(NetworkTaskController owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
