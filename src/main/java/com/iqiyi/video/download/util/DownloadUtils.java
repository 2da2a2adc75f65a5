package com.iqiyi.video.download.util;

public class DownloadUtils {
}
