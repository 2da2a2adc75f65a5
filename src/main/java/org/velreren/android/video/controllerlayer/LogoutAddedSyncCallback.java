package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.video.controllerlayer.record.RecordRequest;

/**
 * Logout sync step for the added records: clears them when the server took them, then goes on with
 * the remaining count, so the chain ends in the final clear-all step.
 */
class LogoutAddedSyncCallback extends IDataTask.AbsOnAnyTimeCallBack {

	@Override
	public void onPostExecuteCallBack(Object... result) {
		if (RecordRequest.isSuccess(result)) {
			PlayRecordSync.clearAddedRecords(QYVideoLib.s_globalContext);
		}
		int remaining = RecordRequest.getRemaining(result);
		PlayRecordSync.syncWithServer(remaining, remaining);
	}

	@Override
	public void onNetWorkException(Object... result) {
		int remaining = RecordRequest.getRemaining(result);
		PlayRecordSync.syncWithServer(remaining, remaining);
	}
}
