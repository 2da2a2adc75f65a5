package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.video.controllerlayer.record.RecordRequest;

/**
 * A logout sync step: clears its records when the server took them, then goes on with the
 * remaining count, so the chain ends in the final clear-all step.
 */
abstract class LogoutSyncCallback extends IDataTask.AbsOnAnyTimeCallBack {

	/** Clears the records this step sent. */
	abstract void clearRecords();

	@Override
	public void onPostExecuteCallBack(Object... result) {
		if (RecordRequest.isSuccess(result)) {
			clearRecords();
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
