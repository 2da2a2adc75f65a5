package org.velreren.android.video.controllerlayer;

import android.content.Context;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.video.controllerlayer.record.RecordRequest;

/**
 * Once the server has taken the deleted records, the pending list is cleared; on failure it stays for
 * the next sync.
 */
class DeletedRecordsSyncCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private Context context;

	DeletedRecordsSyncCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onPostExecuteCallBack(Object... result) {
		if (RecordRequest.isSuccess(result)) {
			PlayRecordSync.clearDeletedRecords(context);
		} else {
			Logger.log("PhonePlayRecordUi", "DeletedRecordsSyncCallback: server refused");
		}
	}

	@Override
	public void onNetWorkException(Object... result) {
		Logger.log("PhonePlayRecordUi", "DeletedRecordsSyncCallback: network error");
	}
}
