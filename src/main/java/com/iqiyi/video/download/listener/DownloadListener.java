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

    /** Adds bytes downloaded by the task with the given id. */
    public void addDownloadedSize(String id, long bytes) {
        if (id == null || bytes <= 0) {
            return;
        }
        Long old = downloadedSizes.get(id);
        downloadedSizes.put(id, (old == null ? 0 : old) + bytes);
    }

    /** Bytes downloaded by the task since the service started. */
    public long getDownloadedSize(String id) {
        Long size = id == null ? null : downloadedSizes.get(id);
        return size == null ? 0 : size;
    }
}
