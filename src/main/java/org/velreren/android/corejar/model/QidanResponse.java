package org.velreren.android.corejar.model;

public class QidanResponse {
	public Object code;
	public Object data;
}
