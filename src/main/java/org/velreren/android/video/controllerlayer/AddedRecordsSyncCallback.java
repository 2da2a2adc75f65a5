package org.velreren.android.video.controllerlayer;

import android.content.Context;

/**
 * Once the server has taken the added records, the pending list is cleared; on failure it stays for
 * the next sync.
 */
class AddedRecordsSyncCallback extends RecordSyncCallback {
	private Context context;

	AddedRecordsSyncCallback(Context context) {
		this.context = context;
	}

	@Override
	void onSynced() {
		PlayRecordSync.clearAddedRecords(context);
	}
}
