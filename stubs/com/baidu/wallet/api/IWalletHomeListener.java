// Stand-in for the wallet SDK's home-page requests to the host (com.baidu.wallet.api): not the SDK.
package com.baidu.wallet.api;

public interface IWalletHomeListener extends IWalletListener {
    void handleWalletRequestForFeedBack();

    void handleWalletRequestForParseO2OBarcode();
}
