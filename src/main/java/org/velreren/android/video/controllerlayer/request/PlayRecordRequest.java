/*
 * Fetches a user's play record for an album through HttpRequestSupport on the running thread and
 * parses the JSON data object into a BaseItem for the callback. A null GET result goes to
 * onNetWorkException with the album id. A body that does not parse, or has no data object, still
 * reaches onPostExecuteCallBack, but with null.
 */
package org.velreren.android.video.controllerlayer.request;

import org.json.JSONObject;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.basecore.utils.StringUtils;

/**
 * Asks the server for the user's play record of an album: the callback gets a BaseItem (the
 * episode, where it stopped, its length and the next episode), or a network failure.
 */
public class PlayRecordRequest implements Runnable {
	private final String albumId;
	private final String userId;
	private final AbsOnAnyTimeCallBack callback;

	public PlayRecordRequest(String albumId, String userId, AbsOnAnyTimeCallBack callback) {
		this.albumId = albumId;
		this.userId = userId;
		this.callback = callback;
	}

	static BaseItem parse(String text, String albumId) {
		try {
			JSONObject json = new JSONObject(text);
			JSONObject data = json.optJSONObject("data");
			if (data == null) {
				return null;
			}
			BaseItem item = new BaseItem();
			// A missing albumId falls back to the requested one. Other missing fields become empty
			// strings or 0, except the next episode, which defaults to "0".
			item.albumId = data.optString("albumId", albumId);
			item.tvId = data.optString("tvId", "");
			item.videoName = data.optString("videoName", "");
			item.playTime = data.optLong("videoPlayTime", 0);
			// Play time, duration and next tvid are each copied into both fields of their pair, so
			// readers of either name see the same value.
			item.videoPlayTime = item.playTime;
			item.videoDuration = data.optLong("videoDuration", 0);
			item.duration = item.videoDuration;
			item.channelId = data.optInt("channelId", 0);
			item.nextTvId = data.optString("nextTvid", "0");
			item.nextTvid = item.nextTvId;
			item.addtime = data.optLong("addtime", 0);
			return item;
		} catch (Exception e) {
			// Any parse error, including text that is not JSON, returns null instead of throwing.
			return null;
		}
	}

	@Override
	public void run() {
		String url = ApiHost.getBaseUrl() + "play_record?album_id=" + StringUtils.encoding(albumId == null ? "" : albumId)
				+ "&uid=" + StringUtils.encoding(userId == null ? "" : userId);
		String result = HttpRequestSupport.get(url);
		if (callback == null) {
			return;
		}
		if (result == null) {
			callback.onNetWorkException(albumId);
			return;
		}
		callback.onPostExecuteCallBack(parse(result, albumId));
	}
}
