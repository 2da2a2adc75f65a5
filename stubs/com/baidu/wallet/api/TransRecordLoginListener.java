// Stand-in for the wallet SDK's records-after-login callback (com.baidu.wallet.api): not the SDK.
package com.baidu.wallet.api;

import android.content.Context;

class TransRecordLoginListener implements ILoginBackListener {
    private final BaiduWallet wallet;
    private final Context context;
    private final boolean pwdCheck;

    TransRecordLoginListener(BaiduWallet wallet, Context context, boolean pwdCheck) {
        this.wallet = wallet;
        this.context = context;
        this.pwdCheck = pwdCheck;
    }

    @Override
    public void onSuccess(int statusCode, String msg) {
        wallet.checkTransRecords(context, pwdCheck);
    }

    @Override
    public void onFail(int statusCode, String msg) {
    }
}
