package org.velreren.android.corejar.model.ppq;

public class PpqEventData {
	public Object getParams() {
		return null;
	}
	public Object getView() {
		return null;
	}
}
