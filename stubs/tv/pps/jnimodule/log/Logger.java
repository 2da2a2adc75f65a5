// Stand-in for the native module's logger: writes through android.util.Log.
package tv.pps.jnimodule.log;

import android.util.Log;

public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
