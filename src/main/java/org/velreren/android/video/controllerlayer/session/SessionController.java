package org.velreren.android.video.controllerlayer.session;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept for the current login session; reset on logout clears them.
 */
public class SessionController {
	private static SessionController sInstance;
	private final Map<String, Object> values = new HashMap<String, Object>();

	public static synchronized SessionController getInstance() {
		if (sInstance == null) {
			sInstance = new SessionController();
		}
		return sInstance;
	}

	public synchronized void reset() {
		values.clear();
	}
}
