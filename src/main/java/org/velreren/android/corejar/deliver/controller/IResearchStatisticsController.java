package org.velreren.android.corejar.deliver.controller;

import android.content.Context;

import org.velreren.android.corejar.log.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Session statistics for the outside audience-measurement service. No such service is linked
 * into this build; the calls are written to the debug log, and callerActivityMap records each
 * activity (by class name) that reported its onResume and onPause, for the check screen.
 */
public class IResearchStatisticsController {

    private static final String TAG = "IResearchStatistics";

    /** Class name of each activity that reported to the statistics; true once it did. */
    public static final ConcurrentHashMap<String, Boolean> callerActivityMap = new ConcurrentHashMap<String, Boolean>();

    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
        Logger.log(TAG, "init");
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void onResume(Context context) {
        mark(context);
        Logger.log(TAG, "onResume ", context == null ? null : context.getClass().getName());
    }

    public static void onPause(Context context) {
        mark(context);
        Logger.log(TAG, "onPause ", context == null ? null : context.getClass().getName());
    }

    private static void mark(Context context) {
        if (context != null) {
            callerActivityMap.put(context.getClass().getName(), Boolean.TRUE);
        }
    }
}
