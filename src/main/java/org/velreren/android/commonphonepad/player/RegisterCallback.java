package org.velreren.android.commonphonepad.player;

import android.os.Handler;

import org.velreren.android.corejar.thread.IDataTask;

/**
 * Result of registering a user from the player: message 1 with the server's answer on success,
 * 0 on failure, on the player's handler.
 */
public class RegisterCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private final PlayerAgent2 owner;
	private final Handler handler;

	public RegisterCallback(PlayerAgent2 owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		if (handler != null) {
			handler.obtainMessage(1, objs != null && objs.length > 0 ? objs[0] : null).sendToTarget();
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
		if (handler != null) {
			handler.obtainMessage(0).sendToTarget();
		}
	}
}
