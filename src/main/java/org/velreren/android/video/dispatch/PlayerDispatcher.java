package org.velreren.android.video.dispatch;

import org.velreren.android.corejar.model.DownloadRecord;

public class PlayerDispatcher {
	public static void dispatch(Object[] arg0) {
	}
	public static void onPositionChanged(DownloadRecord arg0, boolean arg1) {
	}
}
