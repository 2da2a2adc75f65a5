package org.velreren.android.commonphonepad.player;

import android.os.Handler;

import org.velreren.android.corejar.model.DownloadRecord;

/**
 * Gets the play data of the album's default episode; the player is told as for any episode asked for
 * (PlayDataRequestCallback).
 */
public class DefaultRecordRequestCallback extends PlayDataRequestCallback {

	public DefaultRecordRequestCallback(PlayerAgent2 owner, DownloadRecord record, Handler handler, boolean autoPlay) {
		super(owner, record, handler, autoPlay);
	}
}
