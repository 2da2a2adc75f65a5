/*
 * A request callback that only logs under the DownloadUtil tag: success writes a fixed line, and
 * failure logs the error message, or empty text when the error is null.
 */
package com.iqiyi.video.download.util;

import org.velreren.android.corejar.log.Logger;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * 只记录结果的请求回调（结果由请求自己的 handler 处理）
 */
final class DefaultHttpCallback implements HttpManager.IHttpRequestCallBack {

    @Override
    public void onResponse(Object response) {
        Logger.log("DownloadUtil", "request success");
    }

    @Override
    public void onErrorResponse(HttpException error) {
        Logger.log("DownloadUtil", "request error: " + (error == null ? "" : error.getMessage()));
    }
}
