// Stand-in for the wallet SDK's built-in account login (com.baidu.wallet.passport): not the SDK. It asks
// the account stand-in, which is never logged in, so a login request fails. Pages open in the wallet's
// light-app browser.
package com.baidu.wallet.passport;

import android.content.Context;
import android.content.Intent;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.IWalletListener;

import java.util.Map;

public class LoginImpl implements IWalletListener {
    private final Context context;

    public LoginImpl(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    @Override
    public boolean isLogin() {
        return SapiAccountManager.getInstance().isLogin();
    }

    @Override
    public void login(ILoginBackListener listener) {
        if (listener == null) {
            return;
        }
        if (isLogin()) {
            listener.onSuccess(0, "");
        } else {
            listener.onFail(-1, "");
        }
    }

    @Override
    public String getLoginToken() {
        SapiAccountManager.SapiAccount account = SapiAccountManager.getInstance().getSession();
        return account == null || account.bduss == null ? "" : account.bduss;
    }

    @Override
    public int getLoginType() {
        return 0;
    }

    @Override
    public void handlerWalletError(int errorCode) {
    }

    @Override
    public void onLoginChanaged(Context context, Map loginData) {
    }

    @Override
    public boolean startPage(String url) {
        if (context == null || url == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.baidu.wallet.paysdk.ui.LightappBrowseActivity");
        intent.putExtra("jump_url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
