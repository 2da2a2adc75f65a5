package org.velreren.android.commonphonepad.player;

import android.os.Handler;

import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.thread.IDataTask;

/**
 * Gets the play info of the next episode; the agent then hands the record, moved on to that
 * episode, to the player.
 */
public class NextVideoCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private final PlayerAgent owner;
	private final DownloadRecord playData;
	private final Handler handler;

	public NextVideoCallback(PlayerAgent owner, DownloadRecord playData, Handler handler) {
		this.owner = owner;
		this.playData = playData;
		this.handler = handler;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		owner.prepareAndDispatch(playData, handler);
	}

	@Override
	public void onNetWorkException(Object... objs) {
		owner.prepareAndDispatch(playData, handler);
	}
}
