/*
 * Gets the answer to the service's start request. Any answer is logged and is followed by
 * UploadManager.resumeAll, while an error is only logged and leaves the queue as it is.
 */
package com.iqiyi.video.upload.ppq.service;

import com.iqiyi.video.upload.ppq.UploadManager;

import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * Answer of the start request: once the server accepted it, the waiting uploads go on.
 */
final class UploadStartTask implements HttpManager.IHttpRequestCallBack {
    final UploadService service;

    UploadStartTask(UploadService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Object response) {
        Logger.log("UploadService", "start request answered");
        UploadManager.getInstance(service.context).resumeAll();
    }

    @Override
    public void onErrorResponse(HttpException error) {
        // A null error logs an empty message.
        Logger.log("UploadService", "start request failed: " + (error == null ? "" : error.getMessage()));
    }
}
