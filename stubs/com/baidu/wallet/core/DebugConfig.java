// Stand-in for the wallet SDK's environment switch (com.baidu.wallet.core): not the SDK; it keeps the
// chosen environment ("ONLINE", "QA") in preferences.
package com.baidu.wallet.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class DebugConfig {
    private static DebugConfig instance;
    private final SharedPreferences prefs;

    private DebugConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("wallet_debug_config", Context.MODE_PRIVATE);
    }

    public static synchronized DebugConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DebugConfig(context);
        }
        return instance;
    }

    public String getEnvironment() {
        return prefs.getString("environment", "ONLINE");
    }

    public void changeQA() {
        prefs.edit().putString("environment", "QA").commit();
    }

    public void changeOnline() {
        prefs.edit().putString("environment", "ONLINE").commit();
    }
}
