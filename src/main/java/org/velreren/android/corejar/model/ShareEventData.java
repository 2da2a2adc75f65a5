package org.velreren.android.corejar.model;

public class ShareEventData {
	public Object getContext() {
		return null;
	}
	public Object getHandler() {
		return null;
	}
	public Object getListener() {
		return null;
	}
	public Object getPluginDataTask() {
		return null;
	}
	public Object getPluginPathTask() {
		return null;
	}
	public Object getShareBean() {
		return null;
	}
	public Object getShareData() {
		return null;
	}
	public Object getTextView() {
		return null;
	}
	public int getType() {
		return 0;
	}
	public Object getUri() {
		return null;
	}
	public Object getView() {
		return null;
	}
}
