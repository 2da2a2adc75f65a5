package com.baidu.wallet.base.stastics;

import android.content.Context;

import com.baidu.wallet.core.utils.LogUtil;

class EventPutTask implements Runnable {
    final StatEventDispatcher owner;
    final Context context;
    final String eventId;
    final String label;
    final String diff;
    final long time;

    EventPutTask(StatEventDispatcher statEventDispatcher, Context cont, String key, String value, String angle, long timeStamp) {
        owner = statEventDispatcher;
        context = cont;
        eventId = key;
        label = value;
        diff = angle;
        time = timeStamp;
    }

    @Override
    public void run() {
        // Blocks the shared dispatcher thread until ReadyGate is notified, so every later task
        // waits behind this one.
        // The check is made under the gate's lock, so a notify between check and wait is not missed.
        synchronized (ReadyGate.getInstance()) {
            if (!ReadyGate.getInstance().isReady()) {
                try {
                    ReadyGate.getInstance().wait();
                } catch (InterruptedException e) {
                    // When interrupted, it logs and still stores the event.
                    LogUtil.d("wallet_stastics", e.toString());
                }
            }
        }
        DataCore.getInstance().putEventWithFlush(context, eventId, label, diff, time, 0L);
    }
}
