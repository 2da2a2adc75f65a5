package org.velreren.android.video.navconfig;

import android.app.Activity;
import android.view.View;

/**
 * Configuration of the bottom navigation: its tabs and the skin the server may give them. Views that
 * show the skin register here (attachView, addPageView). Without a configuration from the server the
 * navigation keeps its built-in look, so nothing is loaded and the registered views are not kept.
 */
public class NaviConfigManager {
    private static NaviConfigManager instance;

    public static synchronized NaviConfigManager getInstance() {
        if (instance == null) {
            instance = new NaviConfigManager();
        }
        return instance;
    }

    /**
     * Loads the saved navigation configuration.
     */
    public void load() {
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

    public void attachView(String key, View view) {
    }

    public void detachView(String key) {
    }

    public void addPageView(String key, View view) {
    }

    public void removePageView(String key) {
    }
}
