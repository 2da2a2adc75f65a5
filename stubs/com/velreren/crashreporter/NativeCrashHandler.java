// Stand-in for the crash reporting SDK's native crash handler.
package com.velreren.crashreporter;

public class NativeCrashHandler {
    private static final NativeCrashHandler INSTANCE = new NativeCrashHandler();

    public static NativeCrashHandler getInstance() {
        return INSTANCE;
    }

    public void enableRaiseSignal(boolean enable) {
    }

    public void setPluginInfo(String packageName, String version, String grayVersion) {
    }

    /** Path of the native crash log; none is written, so empty. */
    public String getNativeCrashLogPath() {
        return "";
    }
}
