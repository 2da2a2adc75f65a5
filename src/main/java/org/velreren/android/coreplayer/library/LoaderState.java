package org.velreren.android.coreplayer.library;

/**
 * What CoreLoader has done so far: the libraries it loaded and the core type it found.
 */
public class LoaderState {
	private final CoreLoader loader;

	public LoaderState(CoreLoader loader) {
		this.loader = loader;
	}

	public CoreLoader getLoader() {
		return loader;
	}
}
