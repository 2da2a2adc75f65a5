package org.velreren.android.commonphonepad.player;

import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.thread.IDataTask;

/**
 * The user's play record of the album now playing: the agent goes on with it (or without one),
 * deciding where playback starts and asking for the album's play data.
 */
public class PlayRecordRequestCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private final PlayerAgent2 owner;

	public PlayRecordRequestCallback(PlayerAgent2 owner) {
		this.owner = owner;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		BaseItem item = (objs != null && objs.length > 0 && objs[0] instanceof BaseItem) ? (BaseItem) objs[0] : null;
		owner.applyCachedData(item);
	}

	@Override
	public void onNetWorkException(Object... objs) {
		owner.applyCachedData(null);
	}
}
