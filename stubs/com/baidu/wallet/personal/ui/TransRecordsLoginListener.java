// Stand-in for the wallet SDK's records-after-login callback (com.baidu.wallet.personal.ui): not the SDK.
package com.baidu.wallet.personal.ui;

import com.baidu.wallet.api.ILoginBackListener;

class TransRecordsLoginListener implements ILoginBackListener {
    private final MyTransRecordsFragment fragment;

    TransRecordsLoginListener(MyTransRecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, String msg) {
        fragment.pageIndex = 0;
        fragment.queryRecords(true);
    }

    @Override
    public void onFail(int statusCode, String msg) {
    }
}
