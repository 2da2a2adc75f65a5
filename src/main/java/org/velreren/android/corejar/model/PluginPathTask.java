package org.velreren.android.corejar.model;

/**
 * Gets the install state (path) of the plugin a web page asked about.
 */
public interface PluginPathTask {
	void callback(Object status);
}
