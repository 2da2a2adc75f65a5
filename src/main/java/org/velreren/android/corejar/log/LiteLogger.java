package org.velreren.android.corejar.log;

/**
 * Short debug log lines; written only while debug logging is on.
 */
public class LiteLogger {

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }
}
