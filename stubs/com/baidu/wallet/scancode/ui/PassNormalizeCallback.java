// Stand-in for the wallet SDK's pay-code-after-normalize callback (com.baidu.wallet.scancode.ui): not the SDK.
package com.baidu.wallet.scancode.ui;

import android.content.Context;

import com.baidu.wallet.core.utils.PassUtil;

import java.util.Map;

class PassNormalizeCallback implements PassUtil.IPassNormalize {
    private final ShowCodeActivity activity;

    PassNormalizeCallback(ShowCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNormalize(Context context, int result, Map data) {
        if (result != PassUtil.RESULT_OK) {
            activity.finish();
            return false;
        }
        activity.requestPayTypeInfo();
        return true;
    }
}
