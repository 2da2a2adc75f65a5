package org.teldetix.video.utils;

import org.teldetix.video.playcontrol.PlayerDataManager;

/**
 * Keys of episodes ("albumId_tvId") and whether an episode is the one playing.
 */
public class KeyUtils {
	/** Null when neither id is known. */
	public static String buildKey(String albumId, String tvId) {
		boolean noAlbum = albumId == null || albumId.length() == 0;
		boolean noTv = tvId == null || tvId.length() == 0;
		if (noAlbum && noTv) {
			return null;
		}
		return (noAlbum ? "" : albumId) + "_" + (noTv ? "" : tvId);
	}

	public static boolean isCurrentPlaying(String albumId, String tvId) {
		String playing = PlayerDataManager.getInstance().getTvId();
		return tvId != null && tvId.length() > 0 && tvId.equals(playing);
	}
}
