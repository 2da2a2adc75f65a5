// Stand-in for the wallet SDK's records-after-normalize callback (com.baidu.wallet.personal.ui): not the SDK; a
// completed account reloads the records.
package com.baidu.wallet.personal.ui;

import android.content.Context;

import com.baidu.wallet.core.utils.PassUtil;

import java.util.Map;

class TransRecordsPassNormalizeCallback implements PassUtil.IPassNormalize {
    private final MyTransRecordsFragment fragment;

    TransRecordsPassNormalizeCallback(MyTransRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onNormalize(Context context, int result, Map data) {
        if (result != PassUtil.RESULT_OK) {
            return false;
        }
        fragment.pageIndex = 0;
        fragment.queryRecords(true);
        return true;
    }
}
