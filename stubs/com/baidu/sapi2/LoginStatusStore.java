// Stand-in for the account SDK's login status store (com.baidu.sapi2): not the SDK; it keeps the flag in
// preferences and the re-login credentials in memory only.
package com.baidu.sapi2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

class LoginStatusStore {
    private static LoginStatusStore instance;
    private final Context context;
    private final Map<String, SapiAccount.ReloginCredentials> credentials = new HashMap<String, SapiAccount.ReloginCredentials>();

    private LoginStatusStore(Context context) {
        this.context = context.getApplicationContext();
    }

    static synchronized LoginStatusStore getInstance(Context context) {
        if (instance == null) {
            instance = new LoginStatusStore(context);
        }
        return instance;
    }

    void setLoginStatus(boolean loggedIn) {
        context.getSharedPreferences("sapi_login_status", Context.MODE_PRIVATE).edit()
                .putBoolean("login_status", loggedIn).commit();
    }

    boolean getLoginStatus() {
        return context.getSharedPreferences("sapi_login_status", Context.MODE_PRIVATE).getBoolean("login_status", false);
    }

    void saveReloginCredentials(String uid, SapiAccount.ReloginCredentials reloginCredentials) {
        credentials.put(uid, reloginCredentials);
    }
}
