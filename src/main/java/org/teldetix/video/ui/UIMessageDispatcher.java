package org.teldetix.video.ui;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes messages of the player screen (600 when it comes back to the front, 601 when its page's
 * cards have loaded) to the UI handlers registered for them.
 */
public class UIMessageDispatcher {
	private static UIMessageDispatcher instance;
	private final List<Handler> handlers = new ArrayList<Handler>();

	public static synchronized UIMessageDispatcher getInstance() {
		if (instance == null) {
			instance = new UIMessageDispatcher();
		}
		return instance;
	}

	public synchronized void register(Handler handler) {
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public synchronized void unregister(Handler handler) {
		handlers.remove(handler);
	}

	public synchronized void sendEmptyMessage(int what) {
		for (Handler handler : handlers) {
			handler.sendEmptyMessage(what);
		}
	}
}
