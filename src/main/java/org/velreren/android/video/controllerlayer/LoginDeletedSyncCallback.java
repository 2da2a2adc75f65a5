package org.velreren.android.video.controllerlayer;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.video.controllerlayer.record.RecordRequest;

/**
 * Login sync step for the deleted records: once the server took them they are cleared and the login
 * sync goes on with its next step.
 */
class LoginDeletedSyncCallback extends IDataTask.AbsOnAnyTimeCallBack {

	@Override
	public void onPostExecuteCallBack(Object... result) {
		if (RecordRequest.isSuccess(result)) {
			PlayRecordSync.clearDeletedRecords(QYVideoLib.s_globalContext);
			PlayRecordSync.syncWhenLoggedIn();
		} else {
			Logger.log("PhonePlayRecordUi", "LoginDeletedSyncCallback: server refused");
		}
	}

	@Override
	public void onNetWorkException(Object... result) {
		Logger.log("PhonePlayRecordUi", "LoginDeletedSyncCallback: network error");
	}
}
