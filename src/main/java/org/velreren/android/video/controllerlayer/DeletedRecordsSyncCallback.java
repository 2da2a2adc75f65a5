package org.velreren.android.video.controllerlayer;

import android.content.Context;

/**
 * Once the server has taken the deleted records, the pending list is cleared; on failure it stays for
 * the next sync.
 */
class DeletedRecordsSyncCallback extends RecordSyncCallback {
	private Context context;

	DeletedRecordsSyncCallback(Context context) {
		this.context = context;
	}

	@Override
	void onSynced() {
		PlayRecordSync.clearDeletedRecords(context);
	}
}
