package org.velreren.android.commonphonepad.player;

import android.os.Handler;
import org.velreren.android.corejar.model.DownloadRecord;

public class NextVideoCallback {
	public NextVideoCallback(PlayerAgent arg0, DownloadRecord arg1, Handler arg2) {
	}
}
