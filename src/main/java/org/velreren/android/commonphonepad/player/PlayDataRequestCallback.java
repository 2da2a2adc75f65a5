package org.velreren.android.commonphonepad.player;

import android.os.Handler;

import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.thread.IDataTask;

/**
 * Gets the play data of the episode asked for (4156) into its record; the player is told with
 * message 4191 (arg1 4114 when the record's video is downloaded, else 4113; arg2 1 when the data
 * came, -1 when it could not be fetched) carrying the record.
 */
public class PlayDataRequestCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private final PlayerAgent2 owner;
	private final DownloadRecord record;
	private final Handler handler;
	private final boolean downloaded;

	public PlayDataRequestCallback(PlayerAgent2 owner, DownloadRecord record, Handler handler, boolean downloaded) {
		this.owner = owner;
		this.record = record;
		this.handler = handler;
		this.downloaded = downloaded;
	}

	private void notifyPlayer(boolean ok) {
		Handler target = handler != null ? handler : owner.getPlayerHandler();
		if (target == null || record == null) {
			return;
		}
		target.obtainMessage(4191, downloaded ? 4114 : 4113, ok ? 1 : -1, record).sendToTarget();
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		notifyPlayer(AlbumRequestCallback.applyPlayData(record, objs));
	}

	@Override
	public void onNetWorkException(Object... objs) {
		notifyPlayer(false);
	}
}
