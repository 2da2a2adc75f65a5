/*
 * Watches connectivity broadcasts through one receiver registered on the application context and
 * passes each change on to the NetworkChangeListener objects it holds. register must run before
 * addListener, since addListener ignores listeners while no instance exists. unregister removes
 * the receiver, clears the listeners and drops the instance. On each broadcast, onReceive tells
 * every listener whether available network info was found, removing null entries it meets.
 */
package org.velreren.android.corejar.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.velreren.basecore.utils.NetWorkTypeUtils;
import org.velreren.basecore.utils.StringUtils;

public class NetworkChangeReceiver2 extends BroadcastReceiver {

    /**
     * The list is created by the first addListener after register. Duplicates are allowed, so a
     * listener added twice is notified twice.
     */
    List<NetworkChangeListener> listeners;
    private static NetworkChangeReceiver2 instance;

    /**
     * Only the first entry equal to the listener is removed, so a listener added twice stays in
     * the list once.
     */
    public static void removeListener(NetworkChangeListener listener) {
        if (instance != null) {
            if (instance.listeners != null && listener != null) {
                for (Iterator<NetworkChangeListener> it = instance.listeners.iterator(); it.hasNext(); ) {
                    if (listener.equals(it.next())) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    public static void addListener(NetworkChangeListener listener) {
        if (listener != null) {
            if (null != instance) {
                if (null == instance.listeners) {
                    instance.listeners = new ArrayList<NetworkChangeListener>();
                }
                instance.listeners.add(listener);
            }
        }
    }

    /**
     * Register and unregister lock on the class, so they don't interleave. A second register while
     * one is active does nothing, and exceptions are printed rather than rethrown.
     */
    public static void register(Context ctx) {
        synchronized (NetworkChangeReceiver2.class) {
            try {
                if (null == instance) {
                    instance = new NetworkChangeReceiver2();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    ctx.getApplicationContext().registerReceiver(instance, filter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unregisters, clears the listeners and drops the instance, so a later register() registers
     * again.
     */
    public static void unregister(Context ctx) {
        synchronized (NetworkChangeReceiver2.class) {
            try {
                if (null != instance) {
                    ctx.getApplicationContext().unregisterReceiver(instance);
                    if (!StringUtils.isEmptyList(instance.listeners)) {
                        instance.listeners.clear();
                    }
                    instance = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the connectivity-change action is handled; any other action is ignored.
        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            if (listeners != null) {
                Iterator<NetworkChangeListener> i = listeners.iterator();
                if (null != i) {
                    while (true) {
                        if (i.hasNext()) {
                            NetworkChangeListener listener = i.next();
                            if (null != listener) {
                                // Availability is looked up again for each listener. A listener
                                // must not call addListener or removeListener from this callback,
                                // because changing the list outside this iterator can make the
                                // loop throw ConcurrentModificationException.
                                listener.onNetworkChanged(
                                        NetWorkTypeUtils.getAvailableNetWorkInfo(context) != null);
                            } else {
                                // Null entries are removed through the iterator itself, which
                                // keeps the iteration valid.
                                i.remove();
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    }

}
