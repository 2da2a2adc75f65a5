// Stand-in for the Baidu account (sign-in) SDK: never logged in. init makes the account client
// (SapiAccountManager2), through which the login-status and user-info calls go; with no account server
// they end as network failures, so the status stays logged out and there is no session.
package com.baidu.sapi2;

import com.baidu.sapi2.shell.callback.SapiCallBack;

import org.json.JSONObject;

public class SapiAccountManager {
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();

    private SapiAccountManager2 client;
    private volatile SapiAccount session;

    /** The signed-in account; there never is one here. */
    public static class SapiAccount {
        public String uid;
        public String bduss;
        public String displayname;
    }

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public void init(Object configuration) {
        if (configuration instanceof SapiConfiguration) {
            client = new SapiAccountManager2((SapiConfiguration) configuration);
        }
    }

    /** The stored login status; the client is asked to check it again. */
    public boolean isLogin() {
        if (client == null) {
            return false;
        }
        client.checkLoginStatus();
        return LoginStatusStore.getInstance(client.getContext()).getLoginStatus();
    }

    /** The account of the last user-info answer; the client is asked for the user info again. */
    public SapiAccount getSession() {
        if (client != null) {
            client.getUserInfo(new SapiCallBack() {
                @Override
                public void onSuccess(Object response) {
                    SapiAccount account = null;
                    try {
                        JSONObject json = new JSONObject(String.valueOf(response));
                        account = new SapiAccount();
                        account.uid = json.optString("uid");
                        account.bduss = json.optString("bduss");
                        account.displayname = json.optString("displayname");
                    } catch (Exception e) {
                        // not an account answer: no session
                    }
                    session = account;
                }

                @Override
                public void onNetworkFailed() {
                    session = null;
                }

                @Override
                public void onSystemError(int errorCode) {
                    session = null;
                }
            });
        }
        return session;
    }
}
