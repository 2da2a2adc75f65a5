/*
 * Keeps one process-wide receiver for connectivity broadcasts and passes each broadcast on to the
 * registered callbacks. Registration and removal run under the instance lock. The receiver is
 * registered with the application context when the first callback arrives and unregistered when
 * the map empties. onReceive works out once whether a connection is up and gives every callback
 * that same value.
 */
package org.velreren.basecore.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One connectivity receiver for the app. Callbacks register under a key (or as themselves) and hear
 * onNetWorkChange(available) on each connectivity change; the receiver is registered with the
 * system while at least one callback is registered.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static NetworkChangeReceiver instance;

    private final Context appContext;
    /**
     * Keyed by a string or by the callback itself; a second registration under the same key
     * replaces the earlier callback, and LinkedHashMap keeps callbacks in registration order.
     */
    private final Map<Object, INetChangeCallBack> callbacks = new LinkedHashMap<Object, INetChangeCallBack>();
    private boolean registered;

    private NetworkChangeReceiver(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized NetworkChangeReceiver getNetworkChangeReceiver(Context context) {
        if (instance == null) {
            // The context of the first call is used; the contexts of later calls are ignored.
            instance = new NetworkChangeReceiver(context);
        }
        return instance;
    }

    public void registReceiver(INetChangeCallBack callback) {
        registReceiver(callback, callback);
    }

    public void registReceiver(String key, INetChangeCallBack callback) {
        registReceiver((Object) key, callback);
    }

    private synchronized void registReceiver(Object key, INetChangeCallBack callback) {
        if (key == null || callback == null) {
            return;
        }
        callbacks.put(key, callback);
        // The flag keeps the receiver from being registered twice when more callbacks arrive.
        if (!registered) {
            appContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void unRegistReceiver(String key) {
        unRegist(key);
    }

    public void unRegistReceiver(INetChangeCallBack callback) {
        unRegist(callback);
    }

    private synchronized void unRegist(Object key) {
        if (key == null) {
            return;
        }
        callbacks.remove(key);
        if (callbacks.isEmpty() && registered) {
            try {
                appContext.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                // not registered any more
            }
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean available = NetWorkTypeUtils.getAvailableNetWorkInfo(context) != null;
        List<INetChangeCallBack> list;
        synchronized (this) {
            // Copying under the lock lets callbacks register or unregister during the loop without
            // changing the list being walked.
            list = new ArrayList<INetChangeCallBack>(callbacks.values());
        }
        for (INetChangeCallBack cb : list) {
            cb.onNetWorkChange(available);
        }
    }
}
