package org.velreren.android.coreplayer.library;

/**
 * Told by CoreLoader, after an update, whether loading libraries asynchronously is on.
 */
public interface LoadCallback {
	void onEnabled();

	void onDisabled();
}
