/*
 * Implemented by tasks that DownloadTaskQueue can request an address for or retry later.
 */
package com.iqiyi.video.download.f4vcrc;

/**
 * 等待下载地址的任务：可以重新请求地址，暂停后不再请求
 */
interface QueuedTask {
    boolean isActive();

    /** 请求下载地址 */
    void requestAddress();
}
