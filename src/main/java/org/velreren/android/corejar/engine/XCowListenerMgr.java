package org.velreren.android.corejar.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Copy-on-write listener set: registering the same listener twice keeps one entry, and the list
 * handed out is unaffected by later changes.
 */
public class XCowListenerMgr<T> implements XListenerMgr<T> {
	private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<T>();

	@Override
	public void registerListener(T listener) {
		if (listener != null) {
			listeners.addIfAbsent(listener);
		}
	}

	@Override
	public void unregisterListener(T listener) {
		listeners.remove(listener);
	}

	@Override
	public List<T> getListeners() {
		return new ArrayList<T>(listeners);
	}
}
