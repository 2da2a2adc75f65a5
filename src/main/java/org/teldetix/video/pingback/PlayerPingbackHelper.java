package org.teldetix.video.pingback;

import android.content.Context;

import org.velreren.android.corejar.model.DownloadRecord;

/**
 * Launch hand-off of the player bridge: when a player helper is available, a play request goes
 * to it instead of the player activity. This build bundles no such helper, so isAvailable is
 * false and every launch goes to the player activity; the started and pending flags are kept.
 */
public class PlayerPingbackHelper {
    private static volatile boolean started = false;
    private static volatile boolean pending = false;

    public static boolean isAvailable(Context context) {
        return false;
    }

    public static void setStarted(boolean value) {
        started = value;
    }

    public static void setPending(boolean value) {
        pending = value;
    }

    public static boolean isStarted() {
        return started;
    }

    public static boolean isPending() {
        return pending;
    }

    /**
     * Only reached when a helper is available; marks the request pending for it.
     */
    public static void startPlayer(Context context, DownloadRecord record) {
        pending = record != null;
    }
}
