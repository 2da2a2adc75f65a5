/*
 * Maps the response to a phone registration code request onto the callback. Code 0 goes to
 * onSuccess, code 8 to onPhoneNumberExist, and any other code or an unparseable body to onFailure.
 * A transport failure repeats getRegCode for the same phone number until the owner's shared retry
 * policy is exhausted, then reports -202. Start and finish events are passed straight to the
 * callback.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.callback.GetRegCodeCallback;
import com.baidu.sapi2.result.GetRegCodeResult;
import com.baidu.sapi2.utils.L;

import org.json.JSONObject;

/**
 * 获取手机注册验证码Handler
 */
class GetRegCodeHandler extends HttpResponseHandler {

    private final SapiAccountManager2 owner;
    private final GetRegCodeCallback callback;
    private final GetRegCodeResult result;
    /**
     * Kept only so a retry can request a code for the same number.
     */
    private final String phoneNumber;

    GetRegCodeHandler(SapiAccountManager2 mine, Looper mLooper, GetRegCodeCallback mCallBack,
                      GetRegCodeResult result, String phoneNumber) {
        super(mLooper);
        this.owner = mine;
        this.callback = mCallBack;
        this.result = result;
        this.phoneNumber = phoneNumber;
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
    protected void onSuccess(int statusCode, String content) {
        // Any HTTP success clears the retry count, even when the body then reports an error code.
        owner.retryPolicy.reset();
        int resultCode = owner.parseResultCode(content);
        result.setResultCode(resultCode);
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONObject sdkObject = jsonObject.optJSONObject("sdk");
            // A missing "sdk" object makes this call throw, so that body ends in the catch and
            // reports failure with the code already set above.
            String msg = sdkObject.optString("msg");
            result.setResultMsg(msg);
            switch (resultCode) {
                case 0: {
                    callback.onSuccess(result);
                    break;
                }
                case 8: {
                    callback.onPhoneNumberExist(result);
                    break;
                }
                default: {
                    callback.onFailure(result);
                    break;
                }
            }
        } catch (Exception e) {
            callback.onFailure(result);
            L.e(e);
        }
    }

    @Override
    protected void onFailure(Throwable error, String content) {
        if (owner.retryPolicy.isExhausted()) {
            owner.retryPolicy.reset();
            result.setResultCode(-202);
            callback.onFailure(result);
        } else {
            owner.retryPolicy.addRetry();
            // A retry reuses the callback and phone number; this handler's result object is not
            // passed on.
            owner.getRegCode(callback, phoneNumber);
        }
    }
}
