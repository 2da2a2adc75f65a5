package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.video.controllerlayer.record.RecordRequest;

/**
 * Login sync step for the added records: once the server took them they are cleared and the login
 * sync goes on with its next step.
 */
class LoginAddedSyncCallback extends IDataTask.AbsOnAnyTimeCallBack {

	@Override
	public void onPostExecuteCallBack(Object... result) {
		if (RecordRequest.isSuccess(result)) {
			PlayRecordSync.clearAddedRecords(QYVideoLib.s_globalContext);
			PlayRecordSync.syncWhenLoggedIn();
		} else {
			Logger.log("PhonePlayRecordUi", "LoginAddedSyncCallback: server refused");
		}
	}

	@Override
	public void onNetWorkException(Object... result) {
		Logger.log("PhonePlayRecordUi", "LoginAddedSyncCallback: network error");
	}
}
