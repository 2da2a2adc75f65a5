/*
 * Holds the foreground screen's class name in a static field that callers set and read, and closes
 * the embedded player by passing that page's ordinal to the main activity.
 */
package org.teldetix.video.tracker;

import android.app.Activity;

import org.velreren.android.video.MainActivity;
import org.velreren.android.video.PhoneUiPage;

/**
 * 记录当前前台界面，退出主界面内嵌播放
 */
public class PlayerTracker {

    private static String currentActivity;

    public static void setCurrentActivity(String className) {
        currentActivity = className;
    }

    public static String getCurrentActivity() {
        return currentActivity;
    }

    public static void exitPlayer(Activity activity) {
        // Any activity that is not MainActivity is left alone.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).handleMessageFromUIPage(PhoneUiPage.PHONE_EMBEDDED_PLAYER.ordinal());
        }
    }
}
