package org.velreren.android.commonphonepad.player;

import android.os.Handler;
import org.velreren.android.corejar.model.DownloadRecord;

public class NextVideoRequestCallback {
	public NextVideoRequestCallback(PlayerAgent2 arg0, DownloadRecord arg1, Handler arg2) {
	}
}
