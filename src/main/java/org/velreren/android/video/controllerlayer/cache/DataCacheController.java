/*
 * Keeps lists of items in memory, one insertion-ordered map per integer type, all guarded by a
 * single lock on the outer map. putData stores each item under its collection id, its record key
 * or a generated key. getData either returns a snapshot list or finds one item, first by key and
 * then by album or tv id. The remaining public methods forward to these.
 */
package org.velreren.android.video.controllerlayer.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.corejar.model.BaseItem;
import org.velreren.android.corejar.model.FavorItem;

/**
 * In-memory cache of the lists the app shows, one per type: 0 holds the play records (BaseItem,
 * keyed by their record key), 1 the collection (favourites). Lookups by id also match a record's
 * album or tv id. Several names are used for the same operations by different callers.
 */
public class DataCacheController {
	/**
	 * The outer map and every inner map are touched only inside synchronized(caches) blocks.
	 */
	private final Map<Integer, LinkedHashMap<String, Object>> caches = new HashMap<Integer, LinkedHashMap<String, Object>>();

	public void init() {
		synchronized (caches) {
			caches.clear();
		}
	}

	/**
	 * Creates and stores an empty map the first time a type is used, even on a read, so callers
	 * must already hold the lock.
	 */
	private LinkedHashMap<String, Object> cacheOf(int type) {
		LinkedHashMap<String, Object> map = caches.get(type);
		if (map == null) {
			map = new LinkedHashMap<String, Object>();
			caches.put(type, map);
		}
		return map;
	}

	/**
	 * Example: an item with no collection id or record key, added while the map holds 3 entries,
	 * gets "#3_" plus its identity hash, so keyless items normally get separate entries.
	 */
	private static String keyOf(Object item, int index) {
		if (item instanceof FavorItem && ((FavorItem) item).collectId != null) {
			return ((FavorItem) item).collectId;
		}
		if (item instanceof BaseItem) {
			String key = ((BaseItem) item).getRecordKey();
			if (key != null && key.length() > 0) {
				return key;
			}
		}
		return "#" + index + "_" + System.identityHashCode(item);
	}

	/**
	 * data is one item or a collection of items; each is stored under its key.
	 */
	public void putData(int type, Object data) {
		if (data == null) {
			return;
		}
		synchronized (caches) {
			LinkedHashMap<String, Object> map = cacheOf(type);
			if (data instanceof Collection) {
				// Generated keys count on from the current size. Putting an existing key replaces
				// the value but keeps its first position in iteration order.
				int i = map.size();
				for (Object item : (Collection<?>) data) {
					if (item != null) {
						map.put(keyOf(item, i++), item);
					}
				}
			} else {
				map.put(keyOf(data, map.size()), data);
			}
		}
	}

	public List getData(int type) {
		synchronized (caches) {
			// A copy of the values in insertion order, so callers may change the list without
			// affecting the cache.
			return new ArrayList<Object>(cacheOf(type).values());
		}
	}

	public Object getData(int type, String id) {
		if (id == null) {
			return null;
		}
		synchronized (caches) {
			LinkedHashMap<String, Object> map = cacheOf(type);
			Object item = map.get(id);
			if (item != null) {
				return item;
			}
			// The fallback is a linear scan: the first BaseItem in insertion order whose albumId
			// or tvId equals id is returned.
			for (Object value : map.values()) {
				if (value instanceof BaseItem) {
					BaseItem record = (BaseItem) value;
					if (id.equals(record.albumId) || id.equals(record.tvId)) {
						return value;
					}
				}
			}
		}
		return null;
	}

	public void removeData(int type, String key) {
		synchronized (caches) {
			// Matches the stored key only; album and tv ids are not tried here.
			cacheOf(type).remove(key);
		}
	}

	public void clearData(int type) {
		synchronized (caches) {
			cacheOf(type).clear();
		}
	}

	public Object getCache(int type, String id) {
		return getData(type, id);
	}

	public Object getCacheData(int type, String id) {
		return getData(type, id);
	}

	public Object getCachedData(int type, String id) {
		return getData(type, id);
	}

	public List getCacheDataList(int type) {
		return getData(type);
	}

	public List getCacheList(int type) {
		return getData(type);
	}

	public List getCollectionList(int type) {
		return getData(type);
	}

	public List getDataList(int type) {
		return getData(type);
	}

	public void putCache(int type, Object data) {
		putData(type, data);
	}

	public void clearCache(int type) {
		clearData(type);
	}
}
