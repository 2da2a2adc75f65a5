package org.velreren.android.commonphonepad.player;

import org.velreren.android.corejar.thread.IDataTask;

/**
 * Gets the play info of the album asked for; the agent goes on preparing the play data either
 * way.
 */
public class PlayInfoCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private final PlayerAgent owner;

	public PlayInfoCallback(PlayerAgent owner) {
		this.owner = owner;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		owner.sendPrepareData();
	}

	@Override
	public void onNetWorkException(Object... objs) {
		owner.sendPrepareData();
	}
}
