package org.velreren.android.coreplayer.library;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads .so files once each: a full path with System.load, a bare name with System.loadLibrary.
 */
public class NativeLibLoader {
	private static NativeLibLoader instance;
	private final List<String> loaded = new ArrayList<String>();

	private NativeLibLoader() {
	}

	public static synchronized NativeLibLoader getInstance() {
		if (instance == null) {
			instance = new NativeLibLoader();
		}
		return instance;
	}

	public synchronized void loadLibrary(String path) {
		if (path == null || path.length() == 0 || loaded.contains(path)) {
			return;
		}
		if (path.indexOf(".so") > -1) {
			System.load(path);
		} else {
			System.loadLibrary(path);
		}
		loaded.add(path);
	}

	/** Forgets what was loaded (the libraries stay in the process), so a later load goes through again. */
	public synchronized void release() {
		loaded.clear();
	}

	public synchronized boolean isLoaded(String path) {
		return loaded.contains(path);
	}
}
