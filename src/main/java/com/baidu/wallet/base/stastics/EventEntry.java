/*
 * Holds an event id, label and time together with its owning StatEventDispatcher.
 */
package com.baidu.wallet.base.stastics;

class EventEntry {
    final StatEventDispatcher owner;
    String eventId;
    String label;
    long time;

    EventEntry(StatEventDispatcher statEventDispatcher) {
        owner = statEventDispatcher;
    }
}
