// Stand-in for the plugin library's debug log: writes through android.util.Log.
package org.velreren.pluginlibrary.utils;

import android.util.Log;

public class PluginDebugLog {
    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
