// Stand-in for the wallet SDK's pay-a-record result (com.baidu.wallet.personal.ui): not the SDK. Only a paid
// result (0) closes the detail page with a result that reloads the records.
package com.baidu.wallet.personal.ui;

import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.core.utils.GlobalUtils;

class WebViewCallback implements PayCallBack {
    private final TransDetailFragment fragment;

    WebViewCallback(TransDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPayResult(int stateCode, String payDesc) {
        GlobalUtils.safeDismissDialog(fragment.mAct, 0);
        if (stateCode == PayCallBack.STATE_SUCCESS) {
            fragment.finishWithResult();
            fragment.finish();
        }
    }

    @Override
    public boolean isHideLoadingDialog() {
        return false;
    }
}
