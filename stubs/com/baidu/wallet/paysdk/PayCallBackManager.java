// Stand-in for the pay SDK's pay callback holder (com.baidu.wallet.paysdk): not the SDK. No pay is ever in
// progress here (a pay answers unpaid at once), so ending the pay as cancelled only closes the pay screens.
package com.baidu.wallet.paysdk;

import com.baidu.wallet.core.BaseActivity;

public final class PayCallBackManager {
    private PayCallBackManager() {
    }

    public static void callBackClientCancel() {
        BaseActivity.exitEbpay();
    }
}
