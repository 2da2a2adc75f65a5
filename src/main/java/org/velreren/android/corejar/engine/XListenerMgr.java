package org.velreren.android.corejar.engine;

import java.util.List;

/**
 * A set of listeners that can be notified while others register or unregister.
 */
public interface XListenerMgr<T> {
	void registerListener(T listener);

	void unregisterListener(T listener);

	/**
	 * A snapshot of the registered listeners, in registration order.
	 */
	List<T> getListeners();
}
