package com.iqiyi.video.download.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the download service: executor runs the downloads and screen loads one at a time,
 * executorService runs background saves.
 */
public class DownloadExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final ExecutorService executorService = Executors.newCachedThreadPool();
    /** Runs the segment downloads of f4v tasks. */
    public static final ExecutorService sectionExecutor = Executors.newCachedThreadPool();
}
