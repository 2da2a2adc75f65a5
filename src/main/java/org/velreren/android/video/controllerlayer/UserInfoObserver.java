package org.velreren.android.video.controllerlayer;

import java.util.Observable;
import java.util.Observer;

import org.velreren.android.corejar.log.Logger;

/**
 * Watches the global user info: when the user changes, the play record cache is reloaded for the
 * new user on the "history" worker.
 */
class UserInfoObserver implements Observer {

	@Override
	public void update(Observable observable, Object data) {
		Logger.log("PhonePlayRecordUi", "user info changed");
		PlayRecordSync sync = PlayRecordSync.getInstance();
		if (sync.appContext != null) {
			new Thread(new HistoryInitTask(sync)).start();
		}
	}
}
