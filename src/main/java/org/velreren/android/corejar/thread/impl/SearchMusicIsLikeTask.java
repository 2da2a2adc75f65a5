package org.velreren.android.corejar.thread.impl;

import org.velreren.android.corejar.common.ApiHost;

/**
 * Whether the user likes a song (r[0] is the song id).
 */
public class SearchMusicIsLikeTask extends JsonQueryTask {

	public SearchMusicIsLikeTask() {
		super("3.0/music/is_like", "song_id");
	}

	@Override
	protected String getHost() {
		return ApiHost.getSearchBaseUrl();
	}
}
