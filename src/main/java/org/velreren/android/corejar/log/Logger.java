/*
 * Each public logging method formats its parts with join, resolves its tag with tagOf and passes
 * both to write, the one place where the priority is checked against the shared debug flag. The
 * parts are joined before that check, so formatting and stack-trace building happen even when the
 * line is then dropped.
 */
package org.velreren.android.corejar.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Debug logging for the app. Every message goes through android.util.Log. Debug, info and
 * verbose output is written only while debug is on (setDebug, or the "qiyi.debug" system
 * property); errors are always written. The adapters in the database package extend this
 * class for isDebug, log and dateFormat.
 */
public class Logger {

    /**
     * Used by tagOf when the tag is null or an empty string.
     */
    public static final String DEFAULT_TAG = "qiyi";

    /** Format of the datetime columns that the database adapters write. */
    protected static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Read once at class load: Boolean.getBoolean is true only when the property's value is
     * "true", ignoring case; after that, only the setters change it.
     */
    private static boolean debug = Boolean.getBoolean("qiyi.debug");

    /** Set while a test run must not load native libraries from the init reply. */
    private static boolean testMode = Boolean.getBoolean("qiyi.testmode");

    public Logger() {
    }

    /**
     * setDebug, setDebugEnabled and setEnabled all write this one field, so the last call of any
     * of them wins.
     */
    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debug = enabled;
    }

    public static void setEnabled(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isDebugEnabled() {
        return debug;
    }

    public static boolean isDebugMode() {
        return debug;
    }

    public static boolean d() {
        return debug;
    }

    /**
     * No setter here changes testMode, so both readers report the value read at class load.
     */
    public static boolean isTestMode() {
        return testMode;
    }

    public static boolean isLibLoadingBlocked() {
        return testMode;
    }

    // Joins the parts of a message; a Throwable part is written with its stack trace.
    private static String join(Object... msgs) {
        // Reached only when a caller passes a null array itself; a single null part goes through
        // the loop and is appended as "null".
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        // Parts are joined with no separator: join("size=", 3, "kb") gives "size=3kb".
        for (Object o : msgs) {
            if (o instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) o));
            } else {
                sb.append(o);
            }
        }
        return sb.toString();
    }

    /**
     * A Class gives its simple name and any other object gives its runtime class's simple name, so
     * an instance of Foo tags the line "Foo"; an anonymous class has an empty simple name, which
     * is not replaced by the default.
     */
    private static String tagOf(Object tag) {
        if (tag == null) {
            return DEFAULT_TAG;
        }
        if (tag instanceof String) {
            return ((String) tag).length() == 0 ? DEFAULT_TAG : (String) tag;
        }
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        return tag.getClass().getSimpleName();
    }

    private static void write(int priority, Object tag, String msg) {
        // WARN and ERROR always pass; VERBOSE, DEBUG and INFO rank below WARN and are dropped
        // while debug is off.
        if (priority < Log.WARN && !debug) {
            return;
        }
        // The null check covers a(), which passes the caller's string through without join; join
        // itself never returns null.
        Log.println(priority, tagOf(tag), msg == null ? "null" : msg);
    }

    public static void log(Object tag, Object... msgs) {
        write(Log.DEBUG, tag, join(msgs));
    }

    /**
     * Shares the name d with the no-argument flag reader; the argument list picks between them.
     */
    public static void d(Object tag, Object... msgs) {
        write(Log.DEBUG, tag, join(msgs));
    }

    public static void debug(String tag, Object... msgs) {
        write(Log.DEBUG, tag, join(msgs));
    }

    public static void logD(String tag, Object... msgs) {
        write(Log.DEBUG, tag, join(msgs));
    }

    public static void logDebug(String tag, Object... msgs) {
        write(Log.DEBUG, tag, join(msgs));
    }

    public static void print(String tag, Object... msgs) {
        write(Log.DEBUG, tag, join(msgs));
    }

    public static void logTrace(String tag, Object... msgs) {
        write(Log.DEBUG, tag, join(msgs));
    }

    public static void logStat(String tag, Object... msgs) {
        write(Log.DEBUG, tag, join(msgs));
    }

    public static void verbose(String tag, Object... msgs) {
        write(Log.VERBOSE, tag, join(msgs));
    }

    public static void info(String tag, Object... msgs) {
        write(Log.INFO, tag, join(msgs));
    }

    public static void e(String tag, Object... msgs) {
        write(Log.ERROR, tag, join(msgs));
    }

    public static void error(String tag, Object... msgs) {
        write(Log.ERROR, tag, join(msgs));
    }

    public static void logE(String tag, Object... msgs) {
        write(Log.ERROR, tag, join(msgs));
    }

    public static void logError(String tag, Object... msgs) {
        write(Log.ERROR, tag, join(msgs));
    }

    public static void logException(String tag, Object... msgs) {
        write(Log.ERROR, tag, join(msgs));
    }

    /** A sub-tag (category, section, method) is written in brackets before the message. */
    private static void withSub(String tag, String sub, Object msg) {
        // msg is wrapped as a one-element array, so a Throwable still gets its stack trace;
        // withSub("T", "load", "done") writes "[load] done".
        write(Log.DEBUG, tag, "[" + sub + "] " + join(msg));
    }

    public static void a(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void b(String tag, String sub, String msg) {
        withSub(tag, sub, msg);
    }

    /**
     * Unlike the other sub-tag methods, c writes at ERROR, so it appears even with debug off, and
     * it concatenates msg instead of joining it.
     */
    public static void c(String tag, String sub, String msg) {
        write(Log.ERROR, tag, "[" + sub + "] " + msg);
    }

    public static void trace(String tag, String sub, String msg) {
        withSub(tag, sub, msg);
    }

    public static void logCategory(String tag, String sub, String msg) {
        withSub(tag, sub, msg);
    }

    public static void logWithCategory(String tag, String sub, String msg) {
        withSub(tag, sub, msg);
    }

    public static void logSection(String tag, String sub, String msg) {
        withSub(tag, sub, msg);
    }

    public static void logWithSubTag(String tag, String sub, String msg) {
        withSub(tag, sub, msg);
    }

    public static void logTagged(String tag, String sub, Object msg) {
        withSub(tag, sub, msg);
    }

    public static void logMethod(String tag, String method, String msg) {
        withSub(tag, method, msg);
    }
}
