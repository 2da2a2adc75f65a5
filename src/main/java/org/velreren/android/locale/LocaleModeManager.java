package org.velreren.android.locale;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.velreren.android.corejar.QYVideoLib;

/**
 * The area mode of the app (mainland or Taiwan, and whether the device is set to another region),
 * kept in the preferences, and the listeners told when it changes.
 */
public class LocaleModeManager {
    private static final String PREFS = "locale_mode";
    private static final String KEY_TAIWAN = "area_mode_taiwan";

    private static LocaleModeManager instance;

    private final Map<String, LocaleCallback> listeners = new LinkedHashMap<String, LocaleCallback>();
    private boolean localeChangeEnabled = true;
    private boolean taiwanMode;
    private boolean overseasMode;
    private Context context;

    public static synchronized LocaleModeManager getInstance() {
        if (instance == null) {
            instance = new LocaleModeManager();
        }
        return instance;
    }

    public synchronized void registerListener(String key, LocaleCallback callback) {
        if (key != null && callback != null) {
            listeners.put(key, callback);
        }
    }

    public synchronized void unregisterListener(String key) {
        listeners.remove(key);
    }

    public void removeListener(String key) {
        unregisterListener(key);
    }

    public void setLocaleChangeEnabled(boolean enabled) {
        this.localeChangeEnabled = enabled;
    }

    public boolean isLocaleChangeEnabled() {
        return localeChangeEnabled;
    }

    /**
     * Reads the saved area mode.
     */
    public void initAreaMode() {
        Context ctx = context != null ? context : QYVideoLib.s_globalContext;
        if (ctx != null) {
            taiwanMode = prefs(ctx).getBoolean(KEY_TAIWAN, false);
        }
        updateAreaMode();
    }

    /**
     * Checks whether the device is set to a region outside mainland China, Taiwan and Hong Kong.
     */
    public void updateAreaMode() {
        String country = Locale.getDefault().getCountry();
        overseasMode = country.length() > 0 && !"CN".equals(country) && !"TW".equals(country)
                && !"HK".equals(country);
    }

    /**
     * Switches to Taiwan mode (taiwan) or mainland mode, saves it and tells the listeners.
     */
    public void switchAreaMode(Context context, boolean taiwan) {
        if (context != null) {
            this.context = context.getApplicationContext();
            prefs(context).edit().putBoolean(KEY_TAIWAN, taiwan).apply();
        }
        boolean changed = taiwan != taiwanMode;
        taiwanMode = taiwan;
        if (changed) {
            refresh();
        }
    }

    public void setRegion(Context context, boolean taiwan) {
        switchAreaMode(context, taiwan);
    }

    public boolean isTaiwanMode() {
        return taiwanMode;
    }

    public boolean isOverseasMode() {
        return overseasMode;
    }

    /**
     * Region-specific content (such as the Taiwan pages) is on.
     */
    public boolean isLocaleModeEnabled() {
        return taiwanMode;
    }

    /**
     * Pushes of the PPS app are not shown outside the mainland.
     */
    public boolean isPpsPushBlocked() {
        return taiwanMode || overseasMode;
    }

    /**
     * Tells every listener that the area mode changed.
     */
    public void refresh() {
        List<LocaleCallback> list;
        synchronized (this) {
            list = new ArrayList<LocaleCallback>(listeners.values());
        }
        for (LocaleCallback cb : list) {
            cb.onLocaleChanged();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
