package org.velreren.android.video;

import android.content.Context;

import org.velreren.android.corejar.deliver.controller.BaiduStatisticsController;

/**
 * Sends a tracked user action to the statistics, labelled with the id it concerns.
 */
public class ActionTracker {
    public static void track(Context context, ActionType type, String id) {
        BaiduStatisticsController.onEvent(context, type.name(), id);
    }
}
