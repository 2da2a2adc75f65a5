package org.velreren.android.commonphonepad.player;

import org.velreren.android.corejar.model.DownloadRecord;

/**
 * Gets the play data of the episode the user's record points at; the player is told with message 4191 (arg1 4113 online or 4114 downloaded, arg2 1 to
 * start at once, -1 when the data could not be fetched) carrying the record.
 */
public class CachedRecordRequestCallback extends PlayDataRequestCallback {

	public CachedRecordRequestCallback(PlayerAgent2 owner, DownloadRecord record) {
		super(owner, record, null, true);
	}
}
