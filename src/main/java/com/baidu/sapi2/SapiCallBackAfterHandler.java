/*
 * Passes each response to the owner's handleAlternateResponse before the base class handles it. On
 * success the HTTP status code is used as the result code; on failure the code is parsed from the
 * body with parseErrorCode. No retry is attempted.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.shell.callback.SapiCallBack;

class SapiCallBackAfterHandler extends HttpResponseHandler {

    private final SapiAccountManager2 owner;
    private final SapiCallBack callback;

    SapiCallBackAfterHandler(SapiAccountManager2 owner, Looper looper, SapiCallBack callback) {
        super(looper);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        int resultCode = owner.parseErrorCode(content);
        owner.handleAlternateResponse(resultCode, callback, content);
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        owner.handleAlternateResponse(statusCode, callback, content);
        super.onSuccess(statusCode, content);
    }
}
