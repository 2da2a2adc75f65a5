package org.velreren.android.video.navconfig;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration of the bottom navigation: its tabs and the skin the server may give them. Views that
 * show the skin register here (attachView, addPageView). Without a configuration from the server the
 * navigation keeps its built-in look.
 */
public class NaviConfigManager {
    private static NaviConfigManager instance;

    private final Map<String, View> views = new HashMap<String, View>();
    private final Map<String, View> pageViews = new HashMap<String, View>();
    private boolean loaded;

    public static synchronized NaviConfigManager getInstance() {
        if (instance == null) {
            instance = new NaviConfigManager();
        }
        return instance;
    }

    /**
     * Loads the saved navigation configuration.
     */
    public synchronized void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Puts the navigation skin on activity's navigation (controller); the built-in look stays when
     * there is no skin.
     */
    public void applyNaviSkin(Activity activity, Object controller, boolean force) {
    }

    /**
     * Updates tab (index) of the navigation for a page kind ("nav", "find").
     */
    public void updateTabConfig(Activity activity, int tab, Object controller, String kind) {
    }

    public synchronized void attachView(String key, View view) {
        if (key != null && view != null) {
            views.put(key, view);
        }
    }

    public synchronized void detachView(String key) {
        views.remove(key);
    }

    public synchronized void addPageView(String key, View view) {
        if (key != null && view != null) {
            pageViews.put(key, view);
        }
    }

    public synchronized void removePageView(String key) {
        pageViews.remove(key);
    }
}
