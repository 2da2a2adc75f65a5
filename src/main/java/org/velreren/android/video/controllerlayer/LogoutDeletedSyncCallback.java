package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.QYVideoLib;

/**
 * Logout sync step for the deleted records: clears them when the server took them, then goes on with
 * the remaining count, so the chain ends in the final clear-all step.
 */
class LogoutDeletedSyncCallback extends LogoutSyncCallback {

	@Override
	void clearRecords() {
		PlayRecordSync.clearDeletedRecords(QYVideoLib.s_globalContext);
	}
}
