// Stand-in for the wallet SDK's session holder (com.baidu.wallet.base.datamodel): not the SDK. It keeps
// the login type and token the host handed over; nothing is logged in until the host says so.
package com.baidu.wallet.base.datamodel;

import android.content.Context;
import android.text.TextUtils;

public final class AccountManager {
    private static AccountManager instance;
    private int loginType;
    private String token = "";

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void init() {
    }

    public synchronized void saveBdussOrToken(int loginType, String token) {
        this.loginType = loginType;
        this.token = token == null ? "" : token;
    }

    public synchronized void logout() {
        this.loginType = 0;
        this.token = "";
    }

    public synchronized boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }

    public synchronized int getLoginType() {
        return loginType;
    }

    public synchronized String getBfbToken() {
        return token;
    }
}
