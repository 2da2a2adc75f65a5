// Stand-in for the pay SDK's pay result callback (com.baidu.android.pay): not the SDK.
package com.baidu.android.pay;

public interface PayCallBack {
    /** Pay result codes: 0 paid, 1 paying, 2 cancelled or not paid. */
    int STATE_SUCCESS = 0;
    int STATE_PAYING = 1;
    int STATE_CANCEL = 2;

    void onPayResult(int stateCode, String payDesc);

    boolean isHideLoadingDialog();
}
