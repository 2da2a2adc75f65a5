/*
 * The kinds of queue change; QiyiDownloader.dispatchOperation maps each one to a listener
 * callback.
 */
package com.iqiyi.video.download;

/**
 * 下载队列上的操作，用于通知监听者
 */
enum OperationType {
    LOAD,
    ADD,
    DELETE,
    UPDATE
}
