// Stand-in for the pay SDK's user info query callback (com.baidu.android.pay): not the SDK.
package com.baidu.android.pay;

public interface UserInfoQueryListener {
    void onReceived(int statusCode, String result);
}
