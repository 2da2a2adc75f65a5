package org.velreren.android.corejar.model;

public class AppEventData {
	public Object getContext() {
		return null;
	}
	public Object getQipuId() {
		return null;
	}
	public Object getRecomType() {
		return null;
	}
	public Object getSource() {
		return null;
	}
	public Object getTunnelData() {
		return null;
	}
	public int getType() {
		return 0;
	}
}
