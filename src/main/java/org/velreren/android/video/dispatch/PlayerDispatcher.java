package org.velreren.android.video.dispatch;

import org.teldetix.video.playcontrol.VideoPlayer;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.video.record.PlayRecordHelper;

/**
 * Passes player events from the agent to the player, and keeps the play record when the position
 * changes.
 */
public class PlayerDispatcher {
	/** A player command ("play", "pause", "stop", "seek" with a position). */
	public static void dispatch(Object[] args) {
		if (args != null && args.length > 0) {
			VideoPlayer.getInstance().sendCommand(args);
		}
	}

	/**
	 * The position moved (finished tells that the episode came to its end): the record is kept with
	 * the play position as the time to start from next time.
	 */
	public static void onPositionChanged(DownloadRecord record, boolean finished) {
		if (record == null) {
			return;
		}
		record.setStartTime(finished ? 0L : record.getPlayPosition());
		PlayRecordHelper.saveRecord(record, false);
	}
}
