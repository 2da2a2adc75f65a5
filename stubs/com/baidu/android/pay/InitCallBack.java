// Stand-in for the pay SDK's init callback (com.baidu.android.pay): not the SDK.
package com.baidu.android.pay;

public interface InitCallBack {
    void onInitResult(int statusCode, String desc);
}
