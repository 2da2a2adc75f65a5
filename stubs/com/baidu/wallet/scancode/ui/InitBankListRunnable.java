// Stand-in for the wallet SDK's pay-code page start-up (com.baidu.wallet.scancode.ui): not the SDK; it asks for
// the funding sources.
package com.baidu.wallet.scancode.ui;

class InitBankListRunnable implements Runnable {
    private final ShowCodeActivity activity;

    InitBankListRunnable(ShowCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestPayTypeInfo();
    }
}
