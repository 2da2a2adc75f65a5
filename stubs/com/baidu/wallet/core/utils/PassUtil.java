// Stand-in for the wallet SDK's account "normalize" (complete-the-account) flow (com.baidu.wallet.core.utils):
// not the SDK. The account service is not here, so an account is never normalized: the callback hears
// RESULT_FAIL at once.
package com.baidu.wallet.core.utils;

import android.content.Context;

import java.util.Map;

public final class PassUtil {
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAIL = -1;

    public interface IPassNormalize {
        boolean onNormalize(Context context, int result, Map data);
    }

    private static IPassNormalize registered;

    private PassUtil() {
    }

    public static void registerPassNormalize(IPassNormalize listener) {
        registered = listener;
    }

    /** Called by screens as they start; nothing is pending here. */
    public static void onCreate() {
    }

    public static void passNormalized(Context context, String msg, int type, IPassNormalize callback) {
        if (callback != null) {
            callback.onNormalize(context, RESULT_FAIL, null);
        }
    }
}
