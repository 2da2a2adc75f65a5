package com.baidu.wallet.base.widget;

/**
 * Hides the toast and then passes its mToastData to access$7400.
 */
class ToastDismissTask implements Runnable {
    
    final WalletToast toast;
    
    ToastDismissTask(WalletToast toast) {
        this.toast = toast;
    }
    
    @Override
    public void run() {
        toast.hide();
        WalletToast.access$7400(toast, toast.mToastData);
    }
}
