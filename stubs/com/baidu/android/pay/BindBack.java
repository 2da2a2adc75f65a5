// Stand-in for the pay SDK's bind-card result callback (com.baidu.android.pay): not the SDK.
package com.baidu.android.pay;

public interface BindBack {
    void onBindResult(int statusCode, String params);

    boolean isHideLoadingDialog();
}
