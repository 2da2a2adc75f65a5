// Stand-in for the wallet SDK's keyboard focus retry (com.baidu.wallet.base.widget): not the SDK; it runs the check again.
package com.baidu.wallet.base.widget;

class PopupFocusRetryTask implements Runnable {
    private final PopupFocusCheckTask check;

    PopupFocusRetryTask(PopupFocusCheckTask check) {
        this.check = check;
    }

    @Override
    public void run() {
        check.run();
    }
}
