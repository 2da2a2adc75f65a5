// Stand-in for the LogUtils helper of the client SDK's common toolbox (not served by any registry).
package com.android.iqiyi.sdk.common.toolbox;

import org.velreren.android.corejar.log.Logger;

/**
 * Log lines of the upload and album screens, through the app's logger.
 */
public class LogUtils {

    private static final String TAG = "PPQ";

    /** A plain trace line. */
    public static void p(String msg) {
        Logger.log(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Logger.log(tag, msg);
    }
}
