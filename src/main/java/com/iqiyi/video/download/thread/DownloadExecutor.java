package com.iqiyi.video.download.thread;

public class DownloadExecutor {
}
