package org.velreren.android.corejar.model;

import hessian._A;
import hessian._R;
import hessian._T;

import java.io.Serializable;

/**
 * What a player is asked to play: the album and episode (or, for a single video, just its source),
 * the address to play, the core's rate info and when the request was made.
 */
public class PlayData implements Serializable {
	private _A album;
	private _T episode;
	private DownloadObject videoSource;
	private _R coreInfo;
	private String playUrl = "";
	private Object requestParam;
	private final long timestamp = System.currentTimeMillis();

	public _A getAlbum() {
		return album;
	}

	public void setAlbum(_A album) {
		this.album = album;
	}

	public _T getEpisode() {
		return episode;
	}

	public void setEpisode(_T episode) {
		this.episode = episode;
	}

	public DownloadObject getVideoSource() {
		return videoSource;
	}

	public void setVideoSource(DownloadObject videoSource) {
		this.videoSource = videoSource;
	}

	public _R getCoreInfo() {
		return coreInfo;
	}

	public void setCoreInfo(_R coreInfo) {
		this.coreInfo = coreInfo;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl == null ? "" : playUrl;
	}

	/** What the play statistics send along with this play. */
	public Object getRequestParam() {
		return requestParam;
	}

	public void setRequestParam(Object requestParam) {
		this.requestParam = requestParam;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public boolean hasAlbum() {
		return getAlbum() != null;
	}

	public boolean hasNoEpisode() {
		return getEpisode() == null;
	}

	/** A video that is not part of an album (its album id is missing or "0"). */
	public boolean isSingleVideo() {
		_A a = getAlbum();
		return a == null || a._id == null || a._id.length() == 0 || "0".equals(a._id);
	}
}
