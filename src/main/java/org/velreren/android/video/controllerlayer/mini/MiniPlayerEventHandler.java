package org.velreren.android.video.controllerlayer.mini;

import android.os.Handler;

import org.velreren.android.corejar.model.DownloadRecord;

/**
 * Takes the mini player's numbered events and info queries.
 */
public interface MiniPlayerEventHandler {
	String getStringInfo(int infoType, Object... args);

	void handleEvent(int eventId, DownloadRecord downloadRecord, Handler handler, Object... args);
}
