package org.velreren.android.corejar.model;

public class PlayData {
	public Object getAlbum() {
		return null;
	}
	public Object getCoreInfo() {
		return null;
	}
	public Object getEpisode() {
		return null;
	}
	public Object getPlayUrl() {
		return null;
	}
	public Object getRequestParam() {
		return null;
	}
	public static Object getTimestamp() {
		return null;
	}
	public Object getVideoSource() {
		return null;
	}
	public boolean hasAlbum() {
		return false;
	}
	public boolean hasNoEpisode() {
		return false;
	}
	public boolean isSingleVideo() {
		return false;
	}
}
