// Stand-in for the wallet SDK's pay password flows (com.baidu.wallet.base.controllers): not the SDK. Setting a
// password needs the wallet server, so it fails.
package com.baidu.wallet.base.controllers;

import android.content.Context;

import com.baidu.wallet.paysdk.api.BaiduPay;

public final class PasswordController {
    private static final PasswordController INSTANCE = new PasswordController();

    private PasswordController() {
    }

    public static PasswordController getPassWordInstance() {
        return INSTANCE;
    }

    /** Forgets the pay password state the wallet held for the user; none is held here. */
    public void removeMobilePassWord() {
    }

    public void setPasswdByUser(Context context, BaiduPay.IBindCardCallback callback) {
        if (callback != null) {
            callback.onChangeFailed("");
        }
    }
}
