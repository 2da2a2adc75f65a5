// Stand-in for the wallet SDK's "statistics loaded" gate (com.baidu.wallet.base.stastics): not the SDK. Ready
// unless a loader closes it; opening it wakes the waiting tasks.
package com.baidu.wallet.base.stastics;

class ReadyGate {
    private static final ReadyGate INSTANCE = new ReadyGate();
    private boolean ready = true;

    static ReadyGate getInstance() {
        return INSTANCE;
    }

    synchronized boolean isReady() {
        return ready;
    }

    synchronized void setReady(boolean ready) {
        this.ready = ready;
        if (ready) {
            notifyAll();
        }
    }
}
