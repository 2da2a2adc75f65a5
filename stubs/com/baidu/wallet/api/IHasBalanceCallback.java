// Stand-in for the wallet SDK's "new balance" query callback (com.baidu.wallet.api): not the SDK.
package com.baidu.wallet.api;

public interface IHasBalanceCallback {
    void onReceived(boolean hasNewBalance);
}
