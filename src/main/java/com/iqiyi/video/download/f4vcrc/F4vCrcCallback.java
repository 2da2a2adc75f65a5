/*
 * Writes the result of a segment's CRC file download back into the SegmentDownloader it was built
 * for, setting that segment's crcInfo and crcAvailable fields directly. A failure with a non-null
 * CrcFile also copies the worker's error code and cancels the segment. A failure with a null
 * CrcFile only deletes the CRC file and marks CRC unavailable, so the segment keeps downloading.
 */
package com.iqiyi.video.download.f4vcrc;

import com.iqiyi.video.download.crc.CrcFile;
import com.iqiyi.video.download.crc.CrcFileHelper;

import org.velreren.android.corejar.debug.DebugLog;

class F4vCrcCallback implements F4vCrcListener {
    final SegmentDownloader sectionTask;

    F4vCrcCallback(SegmentDownloader task) {
        sectionTask = task;
    }

    @Override
    public void onCrcSuccess(CrcFile crcFile) {
        sectionTask.crcInfo = crcFile;
        sectionTask.crcAvailable = true;
        DebugLog.log(DownloadTask.TAG, sectionTask.section.getFileId() + "F4vCRC文件已经下载成功！");
    }

    @Override
    public void onCrcFailure(CrcFile crcFile) {
        sectionTask.crcInfo = crcFile;
        CrcFileHelper.deleteCrcFile(sectionTask.section);
        sectionTask.crcAvailable = false;
        if (crcFile != null) {
            //CRC校验失败，取消当前分段下载
            sectionTask.errorCode = sectionTask.worker.errorCode;
            sectionTask.finished = false;
            sectionTask.cancel();
            DebugLog.log(DownloadTask.TAG, sectionTask.section.getFileId()+":CRC校验失败");
        }
    }
}
