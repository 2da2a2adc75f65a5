package com.iqiyi.video.download.config;

public class DownloadConfig {
}
