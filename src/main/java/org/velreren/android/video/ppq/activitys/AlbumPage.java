package org.velreren.android.video.ppq.activitys;

/**
 * AlbumActivity 的页面，序号即页面 id
 */
public enum AlbumPage {
	ALBUM_UI
}
