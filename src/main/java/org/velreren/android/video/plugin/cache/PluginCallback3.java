/*
 * Fans plugin events out to the listeners held in PluginManager.pluginListeners, locking on that
 * shared object for every read and write. Each event first copies the listeners under the lock,
 * then calls them outside it. A listener may therefore add or remove listeners while being
 * notified, and a slow listener does not block registration.
 */
package org.velreren.android.video.plugin.cache;

import java.util.ArrayList;

import org.velreren.android.corejar.model.PluginDataExt;

/**
 * Hands each plugin event to every registered PluginListener (kept by tag in
 * PluginManager.pluginListeners). onUninstall(tag) drops the listener of that tag.
 */
public class PluginCallback3 {

    public void addListener(String tag, PluginListener listener) {
        synchronized (PluginManager.pluginListeners) {
            PluginManager.putListener(tag, listener);
        }
    }

    /**
     * The copy keeps later changes to the shared map from affecting a dispatch that is already
     * running.
     */
    private ArrayList<PluginListener> listeners() {
        synchronized (PluginManager.pluginListeners) {
            return new ArrayList<PluginListener>(PluginManager.pluginListeners.values());
        }
    }

    /**
     * A listener dropped here still receives an event whose copy was taken before the removal.
     */
    public void onUninstall(String tag) {
        synchronized (PluginManager.pluginListeners) {
            PluginManager.pluginListeners.remove(tag);
        }
    }

    public void onInstalled(PluginDataExt data) {
        // Listeners are called in the map's iteration order; one that throws stops delivery to the
        // rest.
        for (PluginListener l : listeners()) {
            l.onInstalled(data);
        }
    }

    public void onListChanged(ArrayList<PluginDataExt> list) {
        for (PluginListener l : listeners()) {
            l.onListChanged(list);
        }
    }

    public void onPackageDeleted(String packageName) {
        for (PluginListener l : listeners()) {
            l.onPackageDeleted(packageName);
        }
    }

    public void onPackageInstalled(String packageName) {
        for (PluginListener l : listeners()) {
            l.onPackageInstalled(packageName);
        }
    }

    public void onStateChanged(PluginDataExt data) {
        for (PluginListener l : listeners()) {
            l.onStateChanged(data);
        }
    }

    public void onStateUpdate(PluginDataExt data) {
        for (PluginListener l : listeners()) {
            l.onStateUpdate(data);
        }
    }

    public void onDownloadUpdate(PluginDataExt data) {
        for (PluginListener l : listeners()) {
            l.onDownloadUpdate(data);
        }
    }

    public void onUserPlugin(Object data) {
        for (PluginListener l : listeners()) {
            l.onUserPlugin(data);
        }
    }
}
