/*
 * Pairs a file with the download object it belongs to; both fields are package-visible and are set
 * only by the constructor.
 */
package com.iqiyi.video.download.util;

import java.io.File;

import org.velreren.android.corejar.model.DownloadObject;

/**
 * 待删除的下载文件及其所属的下载对象
 */
final class DownloadFileEntry {
    final DownloadObject downloadObject;
    final File targetFile;

    DownloadFileEntry(DownloadObject downloadObject, File targetFile) {
        this.downloadObject = downloadObject;
        this.targetFile = targetFile;
    }
}
