package org.velreren.android.video.record;

import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.cache.DataCacheController;
import org.velreren.basecore.utils.StringUtils;

/**
 * Keeps where the user stopped watching: the record goes into the play record cache (type 0),
 * keyed by album (or episode), with the position and the episode's duration (its _dn) in seconds.
 */
public class PlayRecordHelper {
	public static final int RECORD_CACHE = 0;

	public static BaseItem toRecord(DownloadRecord playData) {
		BaseItem item = new BaseItem();
		item.albumId = playData.getAlbumId();
		item.tvId = playData.getTvId();
		if (playData.getAlbum() != null) {
			item.albumName = playData.getAlbum()._t;
		}
		if (playData.getVideo() != null) {
			item.videoDuration = StringUtils.toLong(playData.getVideo()._dn, 0);
			item.duration = item.videoDuration;
		}
		item.playTime = playData.getStartTime() / 1000;
		item.videoPlayTime = item.playTime;
		item.addtime = System.currentTimeMillis() / 1000;
		item.updateTime = item.addtime;
		if (playData.getNextVideo() != null) {
			item.nextTvId = playData.getNextVideo()._id;
			item.nextTvid = item.nextTvId;
		}
		return item;
	}

	/** Saves the record; upload is left to the record sync, which reads the same cache. */
	public static void saveRecord(DownloadRecord playData, boolean upload) {
		if (playData == null) {
			return;
		}
		DataCacheController cache = ControllerManager.getDataCacheController();
		if (cache != null) {
			cache.putData(RECORD_CACHE, toRecord(playData));
		}
	}
}
