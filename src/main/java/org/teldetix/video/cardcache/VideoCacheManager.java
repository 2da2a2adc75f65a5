/*
 * Process-wide map from string keys to any value, created on first use. Each access locks the
 * instance, a put with an existing key replaces the old value, and clearCache empties the whole
 * map.
 */
package org.teldetix.video.cardcache;

import java.util.HashMap;
import java.util.Map;

/**
 * Memory cache of the player page's data, dropped when the player closes.
 */
public class VideoCacheManager {
	private static VideoCacheManager instance;
	private final Map<String, Object> cache = new HashMap<String, Object>();

	public static synchronized VideoCacheManager getInstance() {
		if (instance == null) {
			instance = new VideoCacheManager();
		}
		return instance;
	}

	public synchronized void put(String key, Object value) {
		cache.put(key, value);
	}

	public synchronized Object get(String key) {
		return cache.get(key);
	}

	public synchronized void clearCache() {
		cache.clear();
	}
}
