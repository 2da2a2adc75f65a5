// Stand-in for the wallet SDK's host login bridge (com.baidu.wallet.api): not the SDK.
package com.baidu.wallet.api;

import android.content.Context;

import java.util.Map;

public interface IWalletListener {
    boolean isLogin();

    void login(ILoginBackListener listener);

    String getLoginToken();

    int getLoginType();

    void handlerWalletError(int errorCode);

    void onLoginChanaged(Context context, Map loginData);

    boolean startPage(String url);
}
