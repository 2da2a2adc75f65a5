package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.QYVideoLib;

/**
 * Logout sync step for the added records: clears them when the server took them, then goes on with
 * the remaining count, so the chain ends in the final clear-all step.
 */
class LogoutAddedSyncCallback extends LogoutSyncCallback {

	@Override
	void clearRecords() {
		PlayRecordSync.clearAddedRecords(QYVideoLib.s_globalContext);
	}
}
