/*
 * Loads the current user's play records from the database and puts them in slot 0 of the data
 * cache, replacing what was there.
 */
package org.velreren.android.video.controllerlayer;

import java.util.List;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.database.PlayRecordAdapter;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.BaseItem;

/**
 * Runs on the "history" worker: replaces the in-memory record cache with the current user's play
 * records from the database.
 */
class HistoryInitTask implements Runnable {
	private PlayRecordSync owner;

	HistoryInitTask(PlayRecordSync owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Without an application context the database cannot be opened, so the cache is left as it
		// is.
		if (owner.appContext == null) {
			return;
		}
		// Stays empty unless the user info, its login response and its user id are all present.
		String userId = "";
		if (QYVideoLib.getUserInfo() != null && QYVideoLib.getUserInfo().getLoginResponse() != null
				&& QYVideoLib.getUserInfo().getLoginResponse().getUserId() != null) {
			userId = QYVideoLib.getUserInfo().getLoginResponse().getUserId();
		}
		List<BaseItem> records = new PlayRecordAdapter(owner.appContext).queryByUser(userId);
		Logger.log("PhonePlayRecordUi", "HistoryInitTask: " + records.size() + " records");
		// Slot 0 is cleared before the put, so it holds only this query's records; with no cache
		// controller the records are read and dropped.
		if (ControllerManager.getDataCacheController() != null) {
			ControllerManager.getDataCacheController().clearData(0);
			ControllerManager.getDataCacheController().putData(0, records);
		}
	}
}
