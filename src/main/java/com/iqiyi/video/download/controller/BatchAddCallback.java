/*
 * Single-method callback fired once a batch of downloads has been added.
 */
package com.iqiyi.video.download.controller;

import java.util.List;

import org.velreren.android.corejar.model.DownloadObject;

/**
 * 批量添加下载任务的结果；added 为 null 表示没有添加（取消或无下载器）
 */
public interface BatchAddCallback {
    void onBatchAdded(List<DownloadObject> added);
}
