package com.iqiyi.video.download.state;

public class DownloadStateManager {
}
