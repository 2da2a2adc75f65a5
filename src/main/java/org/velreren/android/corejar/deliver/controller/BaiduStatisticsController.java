package org.velreren.android.corejar.deliver.controller;

import org.velreren.android.corejar.log.Logger;

/**
 * Page and event statistics for the outside statistics service. No such service is linked
 * into this build, so the events are written to the debug log only.
 */
public class BaiduStatisticsController {

    private static final String TAG = "BaiduStatistics";

    public static void onEvent(Object context, String eventId, String label) {
        Logger.log(TAG, "onEvent ", eventId, " ", label);
    }

    public static void onPageStart(Object context, String pageName) {
        Logger.log(TAG, "onPageStart ", pageName);
    }

    public static void onPageEnd(Object context, String pageName) {
        Logger.log(TAG, "onPageEnd ", pageName);
    }

    public static void onResume(Object page) {
        Logger.log(TAG, "onResume ", page == null ? null : page.getClass().getName());
    }

    public static void onPause(Object page) {
        Logger.log(TAG, "onPause ", page == null ? null : page.getClass().getName());
    }
}
