/*
 * Posts one feedback request carrying the type "download", the error code, the task's tvId and the
 * engine log. The downloader runnable is kept only to read its download object when the upload
 * runs.
 */
package com.iqiyi.video.download.f4vcrc;

import android.text.TextUtils;

import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.http.HttpManager;

/**
 * 下载出错时把下载引擎的日志和错误码发给反馈服务器
 */
final class LogUploadRunnable implements Runnable {
    final HcdnDownloaderRunnable runnable;
    final String errorCode;
    final String info;

    LogUploadRunnable(HcdnDownloaderRunnable runnable, String errorCode, String info) {
        this.runnable = runnable;
        this.errorCode = errorCode;
        this.info = info;
    }

    @Override
    public void run() {
        // Null or empty log text skips the upload entirely; only the error code goes to the local
        // log.
        if (TextUtils.isEmpty(info)) {
            Logger.log("HCDNDownloadTask", "no log to upload, errorCode = " + errorCode);
            return;
        }
        HttpManager.Request<String> request = new HttpManager.Request<String>(QYVideoLib.s_globalContext,
                ApiHost.getFeedbackUrl(), null, String.class);
        request.addParam("type", "download");
        // Null values are sent as empty strings, so every parameter is present, e.g. a runnable
        // without a download object sends an empty tvid.
        request.addParam("errcode", errorCode == null ? "" : errorCode);
        request.addParam("tvid", runnable.getDownloadObject() == null ? "" : runnable.getDownloadObject().tvId);
        request.addParam("log", info);
        HttpManager.getInstance().httpPost(request);
    }
}
