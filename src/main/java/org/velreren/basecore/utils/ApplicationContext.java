package org.velreren.basecore.utils;

import android.content.Context;

/**
 * The application context for code that has no context at hand, and whether this process is the
 * app's main (host) process. The application sets both when it starts (init).
 */
public class ApplicationContext {
    public static Context app;
    public static boolean mIsHostPorcess = true;

    public static void init(Context context, boolean isHostProcess) {
        app = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mIsHostPorcess = isHostProcess;
    }
}
