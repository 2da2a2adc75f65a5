/*
 * Handles a social login response, with the superclass running first. On success the shared retry
 * policy is reset and the HTTP status code is passed to handleSocialLoginResponse. On failure
 * socialLogin is repeated with the same requestTag until retries are exhausted; after that the
 * code is parsed from the body with parseErrorCode and passed on.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.shell.callback.SapiCallBack;

class SocialLoginHandler extends HttpResponseHandler {

    private final SapiAccountManager2 owner;
    private final SapiCallBack callback;
    /**
     * Kept only so a retry can reissue the social login for the same tag.
     */
    private final String requestTag;

    SocialLoginHandler(SapiAccountManager2 owner, Looper looper, SapiCallBack callback, String requestTag) {
        super(looper);
        this.owner = owner;
        this.callback = callback;
        this.requestTag = requestTag;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (owner.retryPolicy.isExhausted()) {
            owner.retryPolicy.reset();
            int resultCode = owner.parseErrorCode(content);
            owner.handleSocialLoginResponse(resultCode, callback, content);
        } else {
            owner.retryPolicy.addRetry();
            owner.socialLogin(callback, requestTag);
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        owner.retryPolicy.reset();
        owner.handleSocialLoginResponse(statusCode, callback, content);
    }
}
