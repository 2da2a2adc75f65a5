// Stand-in for the wallet SDK's pay result poll timer (com.baidu.wallet.scancode.ui): not the SDK; it asks for
// the result every mPushMs.
package com.baidu.wallet.scancode.ui;

class QueryPushRunnable implements Runnable {
    private final ShowCodeActivity activity;

    QueryPushRunnable(ShowCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryPayResult();
        activity.mHandler.removeCallbacks(this);
        activity.mHandler.postDelayed(this, activity.mPushMs);
    }
}
