/*
 * Starts playback of a downloaded video through the player controller, and reports whether the
 * transfer assistant plugin is installed. init has to run first: it keeps the application context
 * in a static field, and the plugin check returns false until then or when the check throws. play
 * and playDownloadedVideo both pass fromType 0 and an empty sub type to playDownloadedVideoFrom.
 * That method looks up the player activity class by name and hands the video, an attribute array
 * and that class to the player bridge.
 */
package org.velreren.android.video.ui.phone.download.helper;

import android.app.Activity;
import android.content.Context;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.plugin.videotransfer.VideoTransferUtils;
import org.velreren.android.video.controllerlayer.ControllerManager;
import org.velreren.android.video.controllerlayer.PlayerEventBridge;
import org.velreren.android.video.plugin.config.PluginUtils;

/**
 * Actions of the download pages: play a downloaded video in the player, and whether the transfer
 * assistant plugin is there.
 */
public class DownloadActionHelper {

    private static final String TAG = "DownloadActionHelper";
    private static final String PLAYER_CLASS = "org.teldetix.video.activity.PlayerActivity";

    /**
     * Only the application context is stored, so this static field never holds an activity after
     * init.
     */
    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static boolean isTransferAssistantInstalled() {
        if (appContext == null) {
            return false;
        }
        try {
            return PluginUtils.isInstalled(appContext, VideoTransferUtils.PLUGIN_PACKAGE);
        } catch (Exception e) {
            return false;
        }
    }

    public static void play(Activity activity, DownloadObject video) {
        playDownloadedVideo(activity, video);
    }

    public static void playDownloadedVideo(Activity activity, DownloadObject video) {
        playDownloadedVideoFrom(activity, video, 0, "");
    }

    /**
     * Plays video from its local file; fromType and fromSubType go with the play record.
     */
    public static void playDownloadedVideoFrom(Activity activity, DownloadObject video, int fromType, String fromSubType) {
        if (activity == null || video == null) {
            return;
        }
        // With no player controller registered, the call returns without playing and without
        // logging.
        PlayerEventBridge bridge = ControllerManager.getPlayerController();
        if (bridge == null) {
            return;
        }
        Class<?> playerClass;
        try {
            // The class is resolved at runtime; when it cannot be found, the miss is logged and
            // nothing plays.
            playerClass = Class.forName(PLAYER_CLASS);
        } catch (ClassNotFoundException e) {
            Logger.log(TAG, "player activity missing: " + PLAYER_CLASS);
            return;
        }
        // The array has four slots but only the first two are filled, so slots 2 and 3 stay null;
        // fromType 0 becomes the string "0".
        Object[] attributes = new Object[4];
        attributes[0] = String.valueOf(fromType);
        attributes[1] = fromSubType;
        bridge.playDownloadObject(activity, video, attributes, playerClass);
    }
}
