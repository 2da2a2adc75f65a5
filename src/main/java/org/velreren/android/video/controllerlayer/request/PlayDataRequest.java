package org.velreren.android.video.controllerlayer.request;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.basecore.utils.StringUtils;

/**
 * Asks the server for the play data (album and episode details) of an episode, or of an album's
 * default episode: the callback gets the server's json text, or a network failure.
 */
public class PlayDataRequest implements Runnable {
	private final String albumId;
	private final String tvId;
	private final RequestMode mode;
	private final AbsOnAnyTimeCallBack callback;

	public PlayDataRequest(String tvId, AbsOnAnyTimeCallBack callback) {
		this("", tvId, RequestMode.WITH_TVID, callback);
	}

	public PlayDataRequest(String albumId, String tvId, RequestMode mode, AbsOnAnyTimeCallBack callback) {
		this.albumId = albumId;
		this.tvId = tvId;
		this.mode = mode;
		this.callback = callback;
	}

	@Override
	public void run() {
		StringBuilder url = new StringBuilder(ApiHost.getBaseUrl()).append("play_data?album_id=")
				.append(StringUtils.encoding(albumId == null ? "" : albumId));
		if (mode == RequestMode.WITH_TVID) {
			url.append("&tv_id=").append(StringUtils.encoding(tvId == null ? "" : tvId));
		}
		String result = HttpRequestSupport.get(url.toString());
		if (callback == null) {
			return;
		}
		if (result != null) {
			callback.onPostExecuteCallBack(result);
		} else {
			callback.onNetWorkException(albumId, tvId);
		}
	}
}
