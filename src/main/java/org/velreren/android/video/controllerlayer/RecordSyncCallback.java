package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.video.controllerlayer.record.RecordRequest;

/**
 * A sync step that sent records to the server: once the server took them, onSynced runs; otherwise
 * they stay for the next sync and the step logs why.
 */
abstract class RecordSyncCallback extends IDataTask.AbsOnAnyTimeCallBack {

	/** The server took the records this step sent. */
	abstract void onSynced();

	@Override
	public void onPostExecuteCallBack(Object... result) {
		if (RecordRequest.isSuccess(result)) {
			onSynced();
		} else {
			Logger.log("PhonePlayRecordUi", getClass().getSimpleName() + ": server refused");
		}
	}

	@Override
	public void onNetWorkException(Object... result) {
		Logger.log("PhonePlayRecordUi", getClass().getSimpleName() + ": network error");
	}
}
