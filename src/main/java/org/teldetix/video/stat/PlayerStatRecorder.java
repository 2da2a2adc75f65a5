/*
 * Keeps one static tally per stat key for the whole process: record bumps a key's count and logs
 * the key with its data, and getCount reads the tally back. Both methods lock on the class, so
 * updates from different threads are not lost.
 */
package org.teldetix.video.stat;

import java.util.EnumMap;
import java.util.Map;

import org.velreren.android.corejar.log.Logger;

/**
 * Counts the player page's requests by kind.
 */
public class PlayerStatRecorder {
    private static final Map<org.teldetix.video.cardcache.PlayerStatKey, Integer> counts =
            new EnumMap<org.teldetix.video.cardcache.PlayerStatKey, Integer>(org.teldetix.video.cardcache.PlayerStatKey.class);

    public static synchronized void record(org.teldetix.video.cardcache.PlayerStatKey key, Object data) {
        Integer count = counts.get(key);
        // A key seen for the first time starts at 1, and getCount gives 0 for a key never
        // recorded.
        counts.put(key, count == null ? 1 : count + 1);
        Logger.d("PlayerStatRecorder", key + " " + data);
    }

    public static synchronized int getCount(org.teldetix.video.cardcache.PlayerStatKey key) {
        Integer count = counts.get(key);
        return count == null ? 0 : count;
    }
}
