package org.velreren.android.video.controllerlayer;

import android.content.Context;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.thread.IDataTask;
import org.velreren.android.video.controllerlayer.record.RecordRequest;

/**
 * Once the server has taken the added records, the pending list is cleared; on failure it stays for
 * the next sync.
 */
class AddedRecordsSyncCallback extends IDataTask.AbsOnAnyTimeCallBack {
	private Context context;

	AddedRecordsSyncCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onPostExecuteCallBack(Object... result) {
		if (RecordRequest.isSuccess(result)) {
			PlayRecordSync.clearAddedRecords(context);
		} else {
			Logger.log("PhonePlayRecordUi", "AddedRecordsSyncCallback: server refused");
		}
	}

	@Override
	public void onNetWorkException(Object... result) {
		Logger.log("PhonePlayRecordUi", "AddedRecordsSyncCallback: network error");
	}
}
