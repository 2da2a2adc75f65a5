/*
 * Fetches play info through HttpRequestSupport on whatever thread runs it and passes the raw JSON
 * text to the callback. When the GET yields null, it calls onNetWorkException with the id instead.
 * The short constructor asks by episode with album id "-1".
 */
package org.velreren.android.video.controllerlayer.request;

import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.basecore.utils.StringUtils;

/**
 * Asks the server for the play info of an episode (or an album's episode): the callback gets the
 * server's json text, or a network failure.
 */
public class PlayInfoRequest implements Runnable {
	private final String id;
	private final String albumId;
	private final PlayInfoType type;
	private final AbsOnAnyTimeCallBack callback;

	public PlayInfoRequest(String id, AbsOnAnyTimeCallBack callback) {
		this(id, "-1", PlayInfoType.BY_TV, callback);
	}

	public PlayInfoRequest(String id, String albumId, PlayInfoType type, AbsOnAnyTimeCallBack callback) {
		this.id = id;
		this.albumId = albumId;
		this.type = type;
		this.callback = callback;
	}

	String buildUrl() {
		// A null id or album id is sent as empty. type is "album" only for BY_ALBUM, so BY_TV and
		// a null type both send "tv".
		return ApiHost.getBaseUrl() + "play_info?id=" + StringUtils.encoding(id == null ? "" : id)
				+ "&a_id=" + StringUtils.encoding(albumId == null ? "" : albumId)
				+ "&type=" + (type == PlayInfoType.BY_ALBUM ? "album" : "tv");
	}

	@Override
	public void run() {
		String result = HttpRequestSupport.get(buildUrl());
		if (callback == null) {
			return;
		}
		if (result != null) {
			callback.onPostExecuteCallBack(result);
		} else {
			callback.onNetWorkException(id);
		}
	}
}
