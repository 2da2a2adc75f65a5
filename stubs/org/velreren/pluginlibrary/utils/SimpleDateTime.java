// Stand-in for the plugin library's date-time value of an apk.
package org.velreren.pluginlibrary.utils;

/**
 * A point in time (ms since the epoch), ordered by time.
 */
public class SimpleDateTime implements Comparable<SimpleDateTime> {
    private final long time;

    public SimpleDateTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int compareTo(SimpleDateTime other) {
        return Long.compare(time, other == null ? 0 : other.time);
    }
}
