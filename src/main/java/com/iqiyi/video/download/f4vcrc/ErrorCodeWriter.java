/*
 * Appends one error record for a failed download to a file named downloadError.txt under the
 * download error-code path. HcdnDownloadTask.onEndError submits it to the download executor right
 * after storing errorCode on the download object, so the write runs off the calling thread.
 */
package com.iqiyi.video.download.f4vcrc;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.velreren.android.corejar.deliver.utils.FileUtils;
import org.velreren.android.corejar.log.Logger;

class ErrorCodeWriter implements Runnable {

    final HcdnDownloadTask task;

    ErrorCodeWriter(HcdnDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        String errorPath = FileUtils.getDownloadVideoErrorCodePath(task.context, "downloadError.txt");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-hhmmss");
        Date date = new Date();
        String dateStr = formatter.format(date);

        // Record shape is timestamp-id=errorCode#: eight date digits, a dash and six time digits,
        // then e.g. an id of 12 with code 8004 gives "-12=8004#".
        String errorInfo = dateStr + "-" + task.getDownloadObject().getId() + "="
                + task.getDownloadObject().errorCode + "#";
        Logger.log("HCDNDownloadTask", "errorInfo = " + errorInfo);
        FileUtils.errorCodeToAccessFile(errorPath, errorInfo);
    }

}
