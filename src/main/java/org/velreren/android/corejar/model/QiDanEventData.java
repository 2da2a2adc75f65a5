package org.velreren.android.corejar.model;

public class QiDanEventData {
	public int getAction() {
		return 0;
	}
	public Object getParams() {
		return null;
	}
	public Object getSubKey() {
		return null;
	}
	public Object getSubType() {
		return null;
	}
	public int getType() {
		return 0;
	}
}
