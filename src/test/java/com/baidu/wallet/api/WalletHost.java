package com.baidu.wallet.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host app's login bridge in a test: the login state it answers with, and what the wallet asked of it
 * (logins, pages, errors). getLoginData is read by the wallet through reflection on this class itself.
 */
public class WalletHost implements IWalletListener {
    public boolean loggedIn;
    public String token = "token";
    public int loginType;
    public Map<String, String> loginData;
    public final List<ILoginBackListener> loginRequests = new ArrayList<>();
    public final List<String> pages = new ArrayList<>();
    public final List<Integer> errors = new ArrayList<>();

    public Map getLoginData() {
        return loginData;
    }

    @Override
    public boolean isLogin() {
        return loggedIn;
    }

    @Override
    public void login(ILoginBackListener listener) {
        loginRequests.add(listener);
    }

    @Override
    public String getLoginToken() {
        return token;
    }

    @Override
    public int getLoginType() {
        return loginType;
    }

    @Override
    public void handlerWalletError(int errorCode) {
        errors.add(errorCode);
    }

    @Override
    public void onLoginChanaged(Context context, Map loginData) {
    }

    @Override
    public boolean startPage(String url) {
        pages.add(url);
        return true;
    }
}
