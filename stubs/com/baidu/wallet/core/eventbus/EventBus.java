// Stand-in for the wallet SDK's event bus (com.baidu.wallet.core.eventbus): not the SDK. Subscribers register
// for an event key and get each posted Event with that key through their onModuleEvent(Event) method, on
// the main thread when they asked for ThreadMode.MainThread.
package com.baidu.wallet.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class EventBus {
    public enum ThreadMode {
        PostThread, MainThread
    }

    public class Event {
        public final String mEventKey;
        public final Object mEventObj;

        public Event(String key, Object obj) {
            this.mEventKey = key;
            this.mEventObj = obj;
        }
    }

    private static final class Subscription {
        final Object subscriber;
        final String key;
        final int priority;
        final ThreadMode mode;

        Subscription(Object subscriber, String key, int priority, ThreadMode mode) {
            this.subscriber = subscriber;
            this.key = key;
            this.priority = priority;
            this.mode = mode;
        }
    }

    private static final EventBus INSTANCE = new EventBus();
    private final List<Subscription> subscriptions = new ArrayList<Subscription>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber, String key, int priority, ThreadMode mode) {
        unregister(subscriber, key);
        int i = 0;
        while (i < subscriptions.size() && subscriptions.get(i).priority >= priority) {
            i++;
        }
        subscriptions.add(i, new Subscription(subscriber, key, priority, mode));
    }

    public synchronized void unregister(Object subscriber, String key) {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            Subscription s = subscriptions.get(i);
            if (s.subscriber == subscriber && (key == null || key.equals(s.key))) {
                subscriptions.remove(i);
            }
        }
    }

    /** Drops every registration of the subscriber. */
    public void unregister(Object subscriber) {
        unregister(subscriber, null);
    }

    public void post(final Event event) {
        List<Subscription> targets = new ArrayList<Subscription>();
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.key.equals(event.mEventKey)) {
                    targets.add(s);
                }
            }
        }
        for (final Subscription s : targets) {
            if (s.mode == ThreadMode.MainThread && Looper.myLooper() != Looper.getMainLooper()) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(s.subscriber, event);
                    }
                });
            } else {
                deliver(s.subscriber, event);
            }
        }
    }

    private static void deliver(Object subscriber, Event event) {
        try {
            Method m = subscriber.getClass().getMethod("onModuleEvent", Event.class);
            m.invoke(subscriber, event);
        } catch (Exception e) {
        }
    }
}
