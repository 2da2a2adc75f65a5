package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.QYVideoLib;

/**
 * Login sync step for the deleted records: once the server took them they are cleared and the login
 * sync goes on with its next step.
 */
class LoginDeletedSyncCallback extends RecordSyncCallback {

	@Override
	void onSynced() {
		PlayRecordSync.clearDeletedRecords(QYVideoLib.s_globalContext);
		PlayRecordSync.syncWhenLoggedIn();
	}
}
