/*
 * Handles the response to a fast register-or-login request that can be polled. Result code 7 posts
 * a FastRegRetryTask, which reads this handler's package-private fields to call requestFastReg
 * again. Code 0 parses and shares the account and fills newReg and authSid. Any other code, a
 * parse error, or a transport failure after retries run out ends the flow. Each ending removes
 * retryTask from handler and calls the callback's onFinish before onSuccess or onFailure. The
 * owner's retryPolicy counter is shared with the other request handlers.
 */
package com.baidu.sapi2;

import android.os.Handler;
import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.cloudsdk.common.http.RequestParams;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.FastRegResult;
import com.baidu.sapi2.share.AccountSessionStore;
import com.baidu.sapi2.utils.L;

import org.json.JSONObject;

/**
 * 快速注册或登陆http请求结果回调
 */
class FastRegHandler extends HttpResponseHandler {

    final SapiAccountManager2 owner;
    private final FastRegResult result;
    /**
     * The handler and retryTask are passed unchanged into each re-request; retryTask is removed
     * from handler once an outcome is delivered, so it cannot run after the callback has finished.
     */
    final Handler handler;
    final Runnable retryTask;
    final SapiCallback callback;
    final RequestParams params;
    /**
     * flag is not read here; it is handed on to requestFastReg on each retry, so repeated requests
     * share one array.
     */
    final boolean[] flag;

    FastRegHandler(SapiAccountManager2 mine, Looper mLooper, FastRegResult result,
                   Handler mHandler, Runnable retryTask, SapiCallback mCallBack,
                   RequestParams params, boolean[] flag) {
        super(mLooper);
        this.owner = mine;
        this.result = result;
        this.handler = mHandler;
        this.retryTask = retryTask;
        this.callback = mCallBack;
        this.params = params;
        this.flag = flag;
    }

    @Override
    protected void onFailure(Throwable error, String content) {
        if (owner.retryPolicy.isExhausted()) {
            owner.retryPolicy.reset();
            result.setResultCode(-202);
            // The pending retryTask is cancelled before the failure is reported.
            handler.removeCallbacks(retryTask);
            callback.onFinish();
            callback.onFailure(result);
        } else {
            owner.retryPolicy.addRetry();
            owner.requestFastReg(callback, params, handler, retryTask, flag);
        }
    }

    @Override
    protected void onSuccess(int statusCode, String content) {
        // The code is set before JSON parsing, so if parsing later throws, onFailure still carries
        // the server's code.
        int resultCode = owner.parseResultCode(content);
        result.setResultCode(resultCode);
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONObject sdkObject = jsonObject.optJSONObject("sdk");
            // When the body has no "sdk" object, optJSONObject returns null and this call throws;
            // the catch below turns that into a failure report.
            String msg = sdkObject.optString("msg");
            result.setResultMsg(msg);
            switch (resultCode) {
                case 0: {
                    owner.retryPolicy.reset();
                    SapiAccount sapiAccount = owner.parseAccount(jsonObject);
                    AccountSessionStore.getInstance().shareAccount(sapiAccount);
                    result.newReg = jsonObject.optBoolean("newreg");
                    result.authSid = jsonObject.optString("authsid");
                    // For a JSON null, optString returns the literal text "null", so that text is
                    // mapped back to a Java null.
                    if ("null".equals(result.authSid)) {
                        result.authSid = null;
                    }
                    handler.removeCallbacks(retryTask);
                    callback.onFinish();
                    callback.onSuccess(result);
                    break;
                }
                case 7: {
                    // 延迟400毫秒后重新请求
                    handler.postDelayed(new FastRegRetryTask(this), 400L);
                    break;
                }
                default: {
                    owner.retryPolicy.reset();
                    handler.removeCallbacks(retryTask);
                    callback.onFinish();
                    callback.onFailure(result);
                    break;
                }
            }
        } catch (Exception e) {
            owner.retryPolicy.reset();
            handler.removeCallbacks(retryTask);
            callback.onFinish();
            callback.onFailure(result);
            L.e(e);
        }
    }
}
