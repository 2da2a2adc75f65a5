package org.velreren.basecore.imageloader;

import android.util.LruCache;

/**
 * A memory cache that holds at most the given number of entries, dropping the least recently used.
 */
public class AdVisibilityListener<K, V> extends LruCache<K, V> {

    public AdVisibilityListener(int maxEntries) {
        super(maxEntries);
    }

    public void clear() {
        evictAll();
    }
}
