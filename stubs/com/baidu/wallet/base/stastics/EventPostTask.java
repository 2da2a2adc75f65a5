// Stand-in for the wallet SDK's "event started" task (com.baidu.wallet.base.stastics): not the SDK. It notes
// the event's start on the dispatcher thread so the matching end can measure it.
package com.baidu.wallet.base.stastics;

class EventPostTask implements Runnable {
    private final StatEventDispatcher owner;
    private final long time;
    private final String key;
    private final String value;

    EventPostTask(StatEventDispatcher owner, long time, String key, String value) {
        this.owner = owner;
        this.time = time;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        EventEntry entry = new EventEntry(owner);
        entry.eventId = key;
        entry.label = value;
        entry.time = time;
        owner.map.put(owner.buildKey(key, value), entry);
    }
}
