// Stand-in for the wallet SDK's retry after a failed code request (com.baidu.wallet.scancode.ui): not the SDK.
package com.baidu.wallet.scancode.ui;

class RetryRefreshRunnable implements Runnable {
    private final ShowCodeActivity activity;

    RetryRefreshRunnable(ShowCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestPayTypeInfo();
    }
}
