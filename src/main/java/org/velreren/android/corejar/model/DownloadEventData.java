package org.velreren.android.corejar.model;

import java.util.List;

public class DownloadEventData {
	public Object getAlbum() {
		return null;
	}
	public Object getContext() {
		return null;
	}
	public List getDownloadItems() {
		return null;
	}
	public Object getDownloadList() {
		return null;
	}
	public Object getDownloadObject() {
		return null;
	}
	public Object getFrom() {
		return null;
	}
	public int getPosition() {
		return 0;
	}
	public int getType() {
		return 0;
	}
	public Object getVideoList() {
		return null;
	}
	public Object source;
}
