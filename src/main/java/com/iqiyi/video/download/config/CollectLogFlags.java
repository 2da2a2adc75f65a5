package com.iqiyi.video.download.config;

import org.velreren.android.corejar.model.DownloadObject;

/**
 * Debug switches of the download service and the state of its log collection.
 */
public class CollectLogFlags {
    public static final int stateIdle = 0;
    public static final int stateStart = 1;
    public static final int stateStop = 2;

    /** Values sent to the download service to start and stop the engine's log collection. */
    public static final int START_COLLECT_LOG = 1;
    public static final int STOP_COLLECT_LOG = 2;

    /** stateStart asks the download engine to start collecting its log, stateStop to stop. */
    public static int collectLogState = stateIdle;
    /** Loading state of the download engine's library: 1..3 steps done, negative on failure. */
    public static int cubeLoadState = 0;
    public static String cubeVersion = "";
    public static String hcdnVersion = "";
    /** In debug builds, a download type other than -1 overrides the server's. */
    public static int debugDownloadType = -1;
    public static boolean debugMode = false;
    public static int downloadLimit = 0;
    public static int downloadType = 0;
    /** Download picked in the debug screen. */
    public static DownloadObject pendingObject;
}
