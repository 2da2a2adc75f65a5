package org.velreren.android.video.record;

import org.velreren.android.corejar.model.DownloadRecord;

public class PlayRecordHelper {
	public static void saveRecord(DownloadRecord arg0, boolean arg1) {
	}
}
