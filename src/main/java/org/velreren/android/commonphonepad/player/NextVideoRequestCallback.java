package org.velreren.android.commonphonepad.player;

import android.os.Handler;

import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.thread.IDataTask;

/**
 * Gets the play data of the next episode: the player is told with message 1022 (arg1 4113 to play
 * it, 1024 when it could not be fetched) carrying the record.
 */
public class NextVideoRequestCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private final DownloadRecord record;
	private final Handler handler;

	public NextVideoRequestCallback(PlayerAgent2 owner, DownloadRecord record, Handler handler) {
		this.record = record;
		this.handler = handler;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		if (handler != null) {
			handler.obtainMessage(1022, 4113, 0, record).sendToTarget();
		}
	}

	@Override
	public void onNetWorkException(Object... objs) {
		if (handler != null) {
			handler.obtainMessage(1022, 1024, -1, record).sendToTarget();
		}
	}
}
