// Stand-in for the wallet SDK's cash-back-after-normalize callback (com.baidu.wallet.balance): not the SDK.
package com.baidu.wallet.balance;

import android.content.Context;

import com.baidu.wallet.core.utils.PassUtil;

import java.util.Map;

class PassNormalizeListener implements PassUtil.IPassNormalize {
    private final CashBackAccumulateActivity activity;

    PassNormalizeListener(CashBackAccumulateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNormalize(Context context, int result, Map data) {
        if (result != PassUtil.RESULT_OK) {
            return false;
        }
        activity.currPage = 0;
        activity.loadFirstPage();
        return true;
    }
}
