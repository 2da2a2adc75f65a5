package org.teldetix.video.cardcache;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the albums whose player page could not load yet, so they can be loaded when that becomes
 * possible.
 */
public class VideoDataScheduler {
    private final List<String> pending = new ArrayList<String>();
    private boolean released = false;

    public synchronized void load(String aid) {
        if (released || aid == null) {
            return;
        }
        pending.remove(aid);
        pending.add(aid);
    }

    public synchronized List<String> getPending() {
        return new ArrayList<String>(pending);
    }

    public synchronized void clear() {
        pending.clear();
    }

    public synchronized void release() {
        pending.clear();
        released = true;
    }
}
