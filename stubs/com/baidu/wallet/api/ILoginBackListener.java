// Stand-in for the wallet SDK's login result callback (com.baidu.wallet.api): not the SDK.
package com.baidu.wallet.api;

public interface ILoginBackListener {
    void onSuccess(int statusCode, String msg);

    void onFail(int statusCode, String msg);
}
