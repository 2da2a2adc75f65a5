// Stand-in for the crash reporting SDK.
package com.velreren.crashreporter;

public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void setPluginInfo(String packageName, String version, String grayVersion) {
    }

    /** Would send crash reports kept from earlier runs; there are none. */
    public void checkAndReport() {
    }
}
