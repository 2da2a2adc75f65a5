// Stand-in for the wallet SDK's cards-after-normalize callback (com.baidu.wallet.personal.ui): not the SDK.
package com.baidu.wallet.personal.ui;

import android.content.Context;

import com.baidu.wallet.core.utils.PassUtil;

import java.util.Map;

class BankCardPassNormalizeCallback implements PassUtil.IPassNormalize {
    private final MyBankCardFragment fragment;

    BankCardPassNormalizeCallback(MyBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onNormalize(Context context, int result, Map data) {
        if (result != PassUtil.RESULT_OK) {
            return false;
        }
        fragment.queryUserInfo();
        return true;
    }
}
