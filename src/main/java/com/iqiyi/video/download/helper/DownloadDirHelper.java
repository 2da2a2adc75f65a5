package com.iqiyi.video.download.helper;

public class DownloadDirHelper {
}
