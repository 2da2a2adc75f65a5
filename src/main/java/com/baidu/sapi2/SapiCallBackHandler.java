/*
 * Calls the base class first and then the owner's handleResponse for each response. On success the
 * HTTP status code is used as the result code; on failure the code is parsed from the body with
 * parseErrorCode. No retry is attempted.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.shell.callback.SapiCallBack;

class SapiCallBackHandler extends HttpResponseHandler {

    private final SapiAccountManager2 owner;
    private final SapiCallBack callback;

    SapiCallBackHandler(SapiAccountManager2 owner, Looper looper, SapiCallBack callback) {
        super(looper);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        int resultCode = owner.parseErrorCode(content);
        owner.handleResponse(resultCode, callback, content);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        owner.handleResponse(statusCode, callback, content);
    }
}
