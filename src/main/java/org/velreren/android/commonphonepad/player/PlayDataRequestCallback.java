package org.velreren.android.commonphonepad.player;

import android.os.Handler;
import org.velreren.android.corejar.model.DownloadRecord;

public class PlayDataRequestCallback {
	public PlayDataRequestCallback(PlayerAgent2 arg0, DownloadRecord arg1, Handler arg2, boolean arg3) {
	}
}
