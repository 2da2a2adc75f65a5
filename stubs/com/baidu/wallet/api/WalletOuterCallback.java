// Stand-in for the wallet SDK's outer-interface bean callback (com.baidu.wallet.api): not the SDK. It
// hands the bean's answer (or its failure) to the host's listener.
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponseCallback;

class WalletOuterCallback implements IBeanResponseCallback {
    private final BaiduWallet wallet;
    private final Context context;
    private final IWalletOuterInterfaceListener listener;

    WalletOuterCallback(BaiduWallet wallet, Context context, IWalletOuterInterfaceListener listener) {
        this.wallet = wallet;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBeanExecSuccess(int beanId, Object result, String msg) {
        if (listener != null) {
            listener.onReceived(0, result == null ? "" : result.toString());
        }
    }

    @Override
    public void onBeanExecFailure(int beanId, int errorCode, String msg) {
        if (listener != null) {
            listener.onReceived(errorCode, msg);
        }
    }
}
