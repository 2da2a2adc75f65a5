package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.QYVideoLib;

/**
 * Login sync step for the added records: once the server took them they are cleared and the login
 * sync goes on with its next step.
 */
class LoginAddedSyncCallback extends RecordSyncCallback {

	@Override
	void onSynced() {
		PlayRecordSync.clearAddedRecords(QYVideoLib.s_globalContext);
		PlayRecordSync.syncWhenLoggedIn();
	}
}
