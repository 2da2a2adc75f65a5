// Stand-in for the wallet SDK's "event ended" task (com.baidu.wallet.base.stastics): not the SDK. It takes the
// started event back and stores it with its start time and duration; an end with no start is dropped.
package com.baidu.wallet.base.stastics;

import android.content.Context;

class EventContextPostTask implements Runnable {
    private final StatEventDispatcher owner;
    private final String key;
    private final String value;
    private final long timestamp;
    private final String angle;
    private final Context context;

    EventContextPostTask(StatEventDispatcher owner, String key, String value, long timestamp, String angle,
                         Context context) {
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
        this.angle = angle;
        this.context = context;
    }

    @Override
    public void run() {
        EventEntry entry = (EventEntry) owner.map.remove(owner.buildKey(key, value));
        if (entry == null) {
            return;
        }
        DataCore.getInstance().putEventWithFlush(context, key, value, angle, entry.time, timestamp - entry.time);
    }
}
