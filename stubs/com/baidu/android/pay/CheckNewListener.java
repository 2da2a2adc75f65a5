// Stand-in for the pay SDK's "anything new" query callback (com.baidu.android.pay): not the SDK.
package com.baidu.android.pay;

public interface CheckNewListener {
    void onCheckResult(boolean hasNew);
}
