package com.iqiyi.video.download.listener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载服务的统计数据：每个任务本次运行已下载的字节数
 */
public class DownloadListener {

    private final Map<String, Long> downloadedSizes = new ConcurrentHashMap<String, Long>();

    /** 清空统计（服务启动时） */
    public void init() {
        downloadedSizes.clear();
    }
}
