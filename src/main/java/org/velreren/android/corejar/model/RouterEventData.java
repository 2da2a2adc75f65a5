package org.velreren.android.corejar.model;

public class RouterEventData {
	public Object callback;
	public Object context;
	public Object task;
	public int type;
}
