/*
 * Turns a binary captcha image download into a SapiCallback result, retrying through the owner's
 * shared retry policy when the request fails. A non-null body is stored as the captcha image with
 * code 0; a null body, or a failure once retries are exhausted, reports code -202 through
 * onFailure.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.BinaryHttpResponseHandler;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.GetCaptchaResult;

/**
 * 获取验证码请求结果回调
 */
class CaptchaHandler extends BinaryHttpResponseHandler {

    private final SapiAccountManager2 owner;
    private final SapiCallback callback;
    private final GetCaptchaResult result;

    CaptchaHandler(SapiAccountManager2 mine, Looper mLooper, String[] mAllowedContentTypes,
                   SapiCallback mCallBack, GetCaptchaResult result) {
        super(mLooper, mAllowedContentTypes);
        this.owner = mine;
        this.callback = mCallBack;
        this.result = result;
    }

    @Override
    protected void onStart() {
        callback.onStart();
    }

    @Override
    protected void onFinish() {
        callback.onFinish();
    }

    @Override
    protected void onSuccess(byte[] binaryData) {
        // The retry count is reset before the body is checked, so even a null-body success clears
        // the count for the next request.
        owner.retryPolicy.reset();
        if (binaryData != null) {
            result.setResultCode(0);
            result.captchaImage = binaryData;
            callback.onSuccess(result);
        } else {
            result.setResultCode(-202);
            callback.onFailure(result);
        }
    }

    @Override
    protected void onFailure(Throwable error, byte[] binaryData) {
        if (owner.retryPolicy.isExhausted()) {
            owner.retryPolicy.reset();
            result.setResultCode(-202);
            callback.onFailure(result);
        } else {
            owner.retryPolicy.addRetry();
            // A retry is a fresh getCaptcha call that takes only the callback; this handler's
            // result object is not passed to it.
            owner.getCaptcha(callback);
        }
    }
}
