// Stand-in for the wallet SDK's timed code refresh (com.baidu.wallet.scancode.ui): not the SDK; it shows the
// next code and comes back after mRefreshMs.
package com.baidu.wallet.scancode.ui;

class RefreshBarcodeRunnable implements Runnable {
    private final ShowCodeActivity activity;

    RefreshBarcodeRunnable(ShowCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshBarcode();
        activity.mHandler.removeCallbacks(this);
        activity.mHandler.postDelayed(this, activity.mRefreshMs);
    }
}
