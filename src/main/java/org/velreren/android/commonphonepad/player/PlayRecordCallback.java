package org.velreren.android.commonphonepad.player;

import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.thread.IDataTask;

/**
 * Gets the user's play record of the album, which decides where playback starts (without a
 * record it starts at 0).
 */
public class PlayRecordCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private final PlayerAgent owner;

	public PlayRecordCallback(PlayerAgent owner) {
		this.owner = owner;
	}

	@Override
	public void onPostExecuteCallBack(Object... objs) {
		BaseItem item = (objs != null && objs.length > 0 && objs[0] instanceof BaseItem) ? (BaseItem) objs[0] : null;
		owner.applyDataCache(item);
	}

	@Override
	public void onNetWorkException(Object... objs) {
		owner.applyDataCache(null);
	}
}
