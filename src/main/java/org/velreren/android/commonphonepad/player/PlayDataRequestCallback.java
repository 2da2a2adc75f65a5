package org.velreren.android.commonphonepad.player;

import android.os.Handler;

import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.thread.IDataTask;

/**
 * Gets the play data of the episode asked for; the player is told with message 4191 (arg1 4113 online or 4114 downloaded, arg2 1 to
 * start at once, -1 when the data could not be fetched) carrying the record.
 */
public class PlayDataRequestCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private final PlayerAgent2 owner;
	private final DownloadRecord record;
	private final Handler handler;
	private final boolean autoPlay;

	public PlayDataRequestCallback(PlayerAgent2 owner, DownloadRecord record, Handler handler, boolean autoPlay) {
		this.owner = owner;
		this.record = record;
		this.handler = handler;
		this.autoPlay = autoPlay;
	}

	private void notifyPlayer(boolean ok) {
		Handler target = handler != null ? handler : owner.getPlayerHandler();
		if (target == null || record == null) {
			return;
		}
		int what = record.getDownloadObject() != null ? 4114 : 4113;
		target.obtainMessage(4191, what, ok ? (autoPlay ? 1 : 0) : -1, record).sendToTarget();
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		notifyPlayer(true);
	}

	@Override
	public void onNetWorkException(Object... objs) {
		notifyPlayer(false);
	}
}
