/*
 * The accessors only store and return values; no field is required or checked here, and source is
 * the only public field.
 */
package org.velreren.android.corejar.model;

import android.content.Context;
import java.util.List;

import org.velreren.basecore.card.model.item._B;

/**
 * A download request from the player: add episodes, open the download page or dialog, or talk to the download service.
 */
public class DownloadEventData {
	/** Where the dialog was opened from, passed on to it. */
	public Object source;
	/**
	 * Starts null, since nothing here sets a default kind.
	 */
	private DownloadEventType type;
	private Context context;
	private List<_B> album;
	private int videoList;
	private DownloadObject downloadList;
	private List downloadItems;
	private int position;
	private int from;
	/**
	 * downloadList and downloadObject both hold a DownloadObject and are set separately; setting
	 * one leaves the other unchanged.
	 */
	private DownloadObject downloadObject;

	public DownloadEventType getType() {
		return type;
	}

	public void setType(DownloadEventType type) {
		this.type = type;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<_B> getAlbum() {
		return album;
	}

	/**
	 * Stores the caller's list as given, without a copy, so later changes the caller makes to that
	 * list show here too.
	 */
	public void setAlbum(List<_B> album) {
		this.album = album;
	}

	public int getVideoList() {
		return videoList;
	}

	public void setVideoList(int videoList) {
		this.videoList = videoList;
	}

	public DownloadObject getDownloadList() {
		return downloadList;
	}

	public void setDownloadList(DownloadObject downloadList) {
		this.downloadList = downloadList;
	}

	public List getDownloadItems() {
		return downloadItems;
	}

	/**
	 * Stores the raw list as given, so its element type is not checked here.
	 */
	public void setDownloadItems(List downloadItems) {
		this.downloadItems = downloadItems;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public DownloadObject getDownloadObject() {
		return downloadObject;
	}

	public void setDownloadObject(DownloadObject downloadObject) {
		this.downloadObject = downloadObject;
	}
}
