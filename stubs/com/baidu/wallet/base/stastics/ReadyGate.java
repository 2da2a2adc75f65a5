// Stand-in for the wallet SDK's "statistics loaded" gate (com.baidu.wallet.base.stastics): not the SDK. Always
// open: nothing here loads statistics first.
package com.baidu.wallet.base.stastics;

class ReadyGate {
    private static final ReadyGate INSTANCE = new ReadyGate();

    static ReadyGate getInstance() {
        return INSTANCE;
    }

    boolean isReady() {
        return true;
    }
}
