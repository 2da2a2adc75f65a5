// Stand-in for the wallet SDK's core start-up (com.baidu.wallet.core): not the SDK; it only keeps the application context.
package com.baidu.wallet.core;

import android.content.Context;

public final class CoreInitializer {
    private static Context appContext;

    private CoreInitializer() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
