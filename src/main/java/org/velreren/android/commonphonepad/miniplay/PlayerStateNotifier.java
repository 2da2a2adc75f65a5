/*
 * A single shared notifier keeps a list of listeners and calls each one's onPlayerStateChanged
 * when notifyChanged runs.
 */
package org.velreren.android.commonphonepad.miniplay;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the small player's views that its state (mute, source) changed.
 */
public class PlayerStateNotifier {
    public interface Listener {
        void onPlayerStateChanged();
    }

    private static PlayerStateNotifier instance;
    private final List<Listener> listeners = new ArrayList<Listener>();

    public static synchronized PlayerStateNotifier getInstance() {
        if (instance == null) {
            instance = new PlayerStateNotifier();
        }
        return instance;
    }

    public synchronized void addListener(Listener listener) {
        // A null listener, or one already listed, is not added, so each listener is called once
        // per notification.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyChanged() {
        List<Listener> copy;
        synchronized (this) {
            // Calling a copy outside the lock lets listeners add or remove themselves during the
            // call without a ConcurrentModificationException.
            copy = new ArrayList<Listener>(listeners);
        }
        for (Listener listener : copy) {
            listener.onPlayerStateChanged();
        }
    }
}
