// Stand-in for the account SDK's older-style request callback (com.baidu.sapi2.shell.callback): not the SDK.
package com.baidu.sapi2.shell.callback;

public interface SapiCallBack {
    void onSuccess(Object response);

    void onNetworkFailed();

    void onSystemError(int errorCode);
}
