/*
 * Handles a login response by passing the encrypted flag and the encryptor to the owner's
 * handleLoginResponse along with the body. The superclass runs first in both paths. On success the
 * retry policy is reset and the code is parsed from the body with parseResultCode, not taken from
 * the HTTP status. A transport failure repeats login with the stored username, password and flag.
 * Once retries are exhausted, the failure body still goes to handleLoginResponse with its parsed
 * code, rather than a fixed -202.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.utils.SapiDataEncryptor;

class SapiCallBackEncryptedHandler extends HttpResponseHandler {

    private final SapiAccountManager2 owner;
    private final SapiCallBack callback;
    private final boolean encrypted;
    private final SapiDataEncryptor encryptor;
    /**
     * The username and password are held only so a retry can log in again with the same values.
     */
    private final String username;
    private final String password;

    SapiCallBackEncryptedHandler(SapiAccountManager2 owner, Looper looper, SapiCallBack callback,
                                 boolean encrypted, SapiDataEncryptor encryptor,
                                 String username, String password) {
        super(looper);
        this.owner = owner;
        this.callback = callback;
        this.encrypted = encrypted;
        this.encryptor = encryptor;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (owner.retryPolicy.isExhausted()) {
            owner.retryPolicy.reset();
            int resultCode = owner.parseResultCode(content);
            owner.handleLoginResponse(resultCode, callback, content, encrypted, encryptor);
        } else {
            owner.retryPolicy.addRetry();
            owner.login(callback, username, password, encrypted);
        }
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        owner.retryPolicy.reset();
        int resultCode = owner.parseResultCode(content);
        owner.handleLoginResponse(resultCode, callback, content, encrypted, encryptor);
    }
}
