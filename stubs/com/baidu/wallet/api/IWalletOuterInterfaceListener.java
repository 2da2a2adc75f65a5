// Stand-in for the wallet SDK's outer interface data callback (com.baidu.wallet.api): not the SDK.
package com.baidu.wallet.api;

public interface IWalletOuterInterfaceListener {
    void onReceived(int statusCode, String data);
}
