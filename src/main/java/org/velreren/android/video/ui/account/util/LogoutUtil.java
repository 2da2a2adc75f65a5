package org.velreren.android.video.ui.account.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.video.controllerlayer.ControllerManager;

/**
 * Signs the user out and tells the screens that registered a callback.
 */
public class LogoutUtil {
    private static LogoutUtil instance;

    /** Told after the user was signed out. */
    public interface LogoutCallback {
        void onLogout();
    }

    private final Map<String, LogoutCallback> callbacks = new LinkedHashMap<String, LogoutCallback>();

    public static synchronized LogoutUtil getInstance() {
        if (instance == null) {
            instance = new LogoutUtil();
        }
        return instance;
    }

    public synchronized void addLogoutCallback(String key, LogoutCallback callback) {
        if (key != null && callback != null) {
            callbacks.put(key, callback);
        }
    }

    public synchronized void removeLogoutCallback(String key) {
        callbacks.remove(key);
    }

    /**
     * Signs the user out; callback (may be null) and the registered callbacks are told after.
     */
    public void logout(Context context, LogoutCallback callback) {
        ControllerManager.getUserInfoController().logout();
        List<LogoutCallback> list;
        synchronized (this) {
            list = new ArrayList<LogoutCallback>(callbacks.values());
        }
        if (callback != null) {
            callback.onLogout();
        }
        for (LogoutCallback cb : list) {
            cb.onLogout();
        }
    }
}
