/*
 * Routes broadcast intents to card view holders by action. A holder registers IntentFilters in one
 * of two lists: local intents come through sendBroadcast and system intents through
 * dispatchSystemBroadcast. Registering, unregistering and the target lookup in dispatch all lock
 * this single shared instance. Holders are weakly referenced, and cleared entries are pruned
 * whenever a list is edited.
 */
package org.velreren.basecore.card.channel;

import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * Delivers broadcasts to the card view holders that registered for them. "Local" broadcasts come
 * from sendBroadcast; "system" ones are handed in by whoever receives them (dispatchSystemBroadcast).
 * Holders are kept weakly, so a recycled list does not keep them alive.
 */
public class CardBroadcastManager {
    /**
     * Every adapter gets this same instance, so a broadcast reaches holders of all lists.
     */
    private static final CardBroadcastManager INSTANCE = new CardBroadcastManager();

    private static class Entry {
        final java.lang.ref.WeakReference<AbstractCardModel.ViewHolder> holder;
        final IntentFilter[] filters;

        Entry(AbstractCardModel.ViewHolder holder, IntentFilter[] filters) {
            this.holder = new java.lang.ref.WeakReference<AbstractCardModel.ViewHolder>(holder);
            this.filters = filters;
        }
    }

    private final List<Entry> localEntries = new ArrayList<Entry>();
    private final List<Entry> systemEntries = new ArrayList<Entry>();

    public static CardBroadcastManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerLocalReceiver(AbstractCardModel.ViewHolder holder, IntentFilter[] filters) {
        register(localEntries, holder, filters);
    }

    public synchronized void registerSystemReceiver(AbstractCardModel.ViewHolder holder, IntentFilter[] filters) {
        register(systemEntries, holder, filters);
    }

    public synchronized void unregisterReceiver(AbstractCardModel.ViewHolder holder) {
        remove(localEntries, holder);
        remove(systemEntries, holder);
    }

    public void sendBroadcast(Intent intent) {
        dispatch(localEntries, intent);
    }

    public void dispatchSystemBroadcast(Intent intent) {
        dispatch(systemEntries, intent);
    }

    private void register(List<Entry> list, AbstractCardModel.ViewHolder holder, IntentFilter[] filters) {
        if (holder == null || filters == null) {
            return;
        }
        // Registering again replaces the holder's earlier filters instead of adding a second
        // entry.
        remove(list, holder);
        list.add(new Entry(holder, filters));
    }

    private void remove(List<Entry> list, AbstractCardModel.ViewHolder holder) {
        // Walking backwards lets entries be removed by index without skipping the next one. It
        // also drops entries whose holder has been collected.
        for (int i = list.size() - 1; i >= 0; i--) {
            AbstractCardModel.ViewHolder h = list.get(i).holder.get();
            if (h == null || h == holder) {
                list.remove(i);
            }
        }
    }

    private void dispatch(List<Entry> list, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Targets are collected under the lock, but onReceive runs after it is released, so a
        // receiver that registers or unregisters does not change the list while it is being
        // iterated.
        List<AbstractCardModel.ViewHolder> targets = new ArrayList<AbstractCardModel.ViewHolder>();
        synchronized (this) {
            for (Entry e : list) {
                AbstractCardModel.ViewHolder h = e.holder.get();
                if (h == null) {
                    continue;
                }
                for (IntentFilter f : e.filters) {
                    if (f != null && f.hasAction(intent.getAction())) {
                        targets.add(h);
                        // The break delivers each intent at most once per holder, even when
                        // several of its filters match.
                        break;
                    }
                }
            }
        }
        for (AbstractCardModel.ViewHolder h : targets) {
            h.onReceive(intent);
        }
    }
}
