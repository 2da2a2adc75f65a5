// Stand-in for the pay SDK's remote (app-to-app) pay helpers (com.baidu.wallet.base.remote): not the SDK.
package com.baidu.wallet.base.remote;

import android.content.Context;

import java.util.Map;

public final class RemotePayUtils {
    private RemotePayUtils() {
    }

    /** Reads one "key=value" pair out of an "&"-joined order string; "" when absent. */
    public static String getOrderParam(String orderInfo, String key) {
        if (orderInfo == null || key == null) {
            return "";
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && key.equals(pair.substring(0, eq))) {
                String v = pair.substring(eq + 1);
                if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return "";
    }

    public static void logRemotePay(Context context, String step, String orderInfo, Map options, String hostPkg, String extra) {
    }
}
