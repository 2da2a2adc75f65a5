package org.velreren.android.commonphonepad.player;

import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.corejar.thread.IDataTask;

/**
 * The user's play record of the album now playing: when it is for the current episode, playback
 * resumes where the user stopped.
 */
public class PlayRecordRequestCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private final PlayerAgent2 owner;

	public PlayRecordRequestCallback(PlayerAgent2 owner) {
		this.owner = owner;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		DownloadRecord record = owner.getCurrentRecord();
		if (record == null || objs == null || objs.length == 0 || !(objs[0] instanceof BaseItem)) {
			return;
		}
		BaseItem item = (BaseItem) objs[0];
		if (record.getVideo() != null && item.tvId != null && item.tvId.equals(record.getVideo()._id)) {
			record.setPlayPosition(item.videoPlayTime * 1000L);
		}
	}
}
