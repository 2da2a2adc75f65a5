package org.velreren.android.corejar.model;

/**
 * Gets the data a web page asked a plugin for.
 */
public interface PluginDataTask {
	void callback(Object[] data);
}
