package org.velreren.android.corejar.model;

public class PluginDataTask {
	public void callback(Object[] arg0) {
	}
}
