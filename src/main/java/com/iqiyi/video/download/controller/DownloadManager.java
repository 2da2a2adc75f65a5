package com.iqiyi.video.download.controller;

public class DownloadManager {
}
