package com.iqiyi.video.download.config;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.DownloadObject;

/**
 * Shared state of the download service and its screens.
 */
public class DownloadConfig {
    public static boolean isForeground = false;
    public static boolean downloadPageOpen = false;
    public static String currentPageTitle = "";
    public static boolean passwordChangePending = false;
    public static String cookieBeforeChange = "";
    public static boolean cookieValid = true;
    /** Countdown of the download page: start time (ms) and seconds left. */
    public static boolean countdownRunning = false;
    public static boolean countdownFinished = false;
    public static long countdownStartTime = 0;
    public static int countdownRemaining = 0;
    public static boolean qiyiCom = false;
    public static boolean lowMemory = false;
    public static boolean pauseDownload = false;
    public static boolean infiniteRetry = false;
    public static int accelerateMode = 1;
    /** Download speed level given to the engine task ("ds_level"). */
    public static int dsLevel = 0;
    /** Whether the engine's accelerate (acp) mode is on. */
    public static boolean acpEnabled = false;
    /** Whether a video is playing (downloads then yield bandwidth). */
    public static boolean isPlaying = false;
    /** Finished downloads not yet watched (shown with a red dot). */
    public static List<DownloadObject> redDotVideos = new ArrayList<DownloadObject>();
    public static List<DownloadObject> redDotFolderVideos = new ArrayList<DownloadObject>();
}
