package org.velreren.android.commonphonepad.player;

import org.velreren.android.corejar.model.DownloadRecord;

public class CachedRecordRequestCallback {
	public CachedRecordRequestCallback(PlayerAgent2 arg0, DownloadRecord arg1) {
	}
}
