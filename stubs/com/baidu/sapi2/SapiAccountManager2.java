// Stand-in for the account SDK's request client (com.baidu.sapi2): not the SDK. There is no account server:
// every request is answered by its handler as a network failure (after the handler's own retries), so no
// one is ever logged in or registered.
package com.baidu.sapi2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.cloudsdk.common.http.BinaryHttpResponseHandler;
import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.cloudsdk.common.http.RequestParams;
import com.baidu.sapi2.callback.GetRegCodeCallback;
import com.baidu.sapi2.callback.IqiyiLoginCallback;
import com.baidu.sapi2.callback.QuickUserRegCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.IqiyiLoginDTO;
import com.baidu.sapi2.dto.PhoneRegDTO;
import com.baidu.sapi2.dto.QuickUserRegDTO;
import com.baidu.sapi2.result.FastRegResult;
import com.baidu.sapi2.result.GetCaptchaResult;
import com.baidu.sapi2.result.GetRegCodeResult;
import com.baidu.sapi2.result.IqiyiLoginResult;
import com.baidu.sapi2.result.PhoneRegResult;
import com.baidu.sapi2.result.QuickUserRegResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SocialResponse;
import com.baidu.sapi2.utils.SapiDataEncryptor;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Each public request builds a response handler for the caller's looper, or the main looper on a
 * thread without one. send or sendBinary then gives that handler its start, failure (an
 * IOException with no content) and finish messages, in that order. All four handle*Response
 * methods go through report, so the login variant ignores its encryption flag and encryptor.
 * report skips a null callback, turns ERROR_NETWORK into onNetworkFailed, 0 or 200 into onSuccess
 * with the raw content, and any other code into onSystemError. The parse methods give
 * ERROR_NETWORK for empty content and ERROR_UNKNOWN otherwise when the field is missing, so "{}"
 * ends as onSystemError(-100).
 */
public class SapiAccountManager2 {
    /** Result code of a request that reached no server. */
    public static final int ERROR_NETWORK = -202;
    /** Result code of an answer that could not be read. */
    public static final int ERROR_UNKNOWN = -100;

    final SapiConfiguration configuration;
    final RetryPolicy retryPolicy = new RetryPolicy();
    String vcodeStr;

    public SapiAccountManager2(SapiConfiguration configuration) {
        this.configuration = configuration;
    }

    private Looper looper() {
        return Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    }

    /** Sends a request; with no account server, its handler hears a network failure. */
    private void send(HttpResponseHandler handler) {
        handler.sendStartMessage();
        handler.sendFailureMessage(new IOException("no account server"), null);
        handler.sendFinishMessage();
    }

    private void sendBinary(BinaryHttpResponseHandler handler) {
        handler.sendStartMessage();
        handler.sendBinaryFailureMessage(new IOException("no account server"), null);
        handler.sendFinishMessage();
    }

    public void getCaptcha(SapiCallback callback) {
        sendBinary(new CaptchaHandler(this, looper(), new String[] {"image/png", "image/jpeg"}, callback,
                new GetCaptchaResult()));
    }

    public void fastReg(SapiCallback callback, RequestParams params) {
        Handler handler = new TimeoutFlagHandler(this, looper(), new boolean[1]);
        boolean[] flag = new boolean[1];
        Runnable timeoutTask = new TimeoutFlagTask(this, new TimeoutFlagHandler(this, looper(), flag));
        handler.postDelayed(timeoutTask, 30000L);
        callback.onStart();
        requestFastReg(callback, params, handler, timeoutTask, flag);
    }

    void requestFastReg(SapiCallback callback, RequestParams params, Handler handler, Runnable retryTask,
                        boolean[] flag) {
        send(new FastRegHandler(this, looper(), new FastRegResult(), handler, retryTask, callback, params, flag));
    }

    public void getRegCode(GetRegCodeCallback callback, String phoneNumber) {
        send(new GetRegCodeHandler(this, looper(), callback, new GetRegCodeResult(), phoneNumber));
    }

    public void iqiyiLogin(IqiyiLoginCallback callback, IqiyiLoginDTO dto, IqiyiLoginResult result) {
        send(new IqiyiLoginHandler(this, looper(), callback, result, dto));
    }

    public void phoneReg(SapiCallback callback, PhoneRegDTO dto) {
        send(new PhoneRegHandler(this, looper(), callback, new PhoneRegResult(), new SapiDataEncryptor(), dto));
    }

    public void quickUserReg(QuickUserRegCallback callback, QuickUserRegDTO dto) {
        send(new QuickUserRegHandler(this, looper(), callback, new QuickUserRegResult(), new SapiDataEncryptor(), dto));
    }

    public void login(SapiCallBack callback, String username, String password, boolean encrypted) {
        send(new SapiCallBackEncryptedHandler(this, looper(), callback, encrypted, new SapiDataEncryptor(),
                username, password));
    }

    public void socialLogin(SapiCallBack callback, String requestTag) {
        send(new SocialLoginHandler(this, looper(), callback, requestTag));
    }

    public void checkLoginStatus() {
        send(new LoginStatusHandler(this, looper()));
    }

    public void logout(SapiCallBack callback) {
        send(new SapiCallBackHandler(this, looper(), callback));
    }

    public void getUserInfo(SapiCallBack callback) {
        send(new SapiCallBackBeforeHandler(this, looper(), callback));
    }

    public void getDynamicPwd(SapiCallBack callback) {
        send(new SapiCallBackAfterHandler(this, looper(), callback));
    }

    /** The "errInfo.no" code of an answer; ERROR_UNKNOWN when there is none, ERROR_NETWORK for no answer. */
    int parseResultCode(String content) {
        if (TextUtils.isEmpty(content)) {
            return ERROR_NETWORK;
        }
        try {
            JSONObject errInfo = new JSONObject(content).optJSONObject("errInfo");
            return errInfo == null ? ERROR_UNKNOWN : errInfo.optInt("no", ERROR_UNKNOWN);
        } catch (Exception e) {
            return ERROR_UNKNOWN;
        }
    }

    /** The "error_code" of an answer; ERROR_UNKNOWN when there is none, ERROR_NETWORK for no answer. */
    int parseErrorCode(String content) {
        if (TextUtils.isEmpty(content)) {
            return ERROR_NETWORK;
        }
        try {
            return new JSONObject(content).optInt("error_code", ERROR_UNKNOWN);
        } catch (Exception e) {
            return ERROR_UNKNOWN;
        }
    }

    SapiAccount parseAccount(JSONObject json) {
        SapiAccount account = new SapiAccount();
        account.uid = json.optString("uid");
        account.bduss = json.optString("bduss");
        account.ptoken = json.optString("ptoken");
        account.stoken = json.optString("stoken");
        account.displayname = json.optString("displayname");
        account.username = json.optString("uname");
        return account;
    }

    SapiAccount parseSocialAccount(SocialResponse response) {
        SapiAccount account = new SapiAccount();
        account.uid = response.uid;
        account.bduss = response.bduss;
        account.displayname = response.displayname;
        return account;
    }

    private void report(int code, SapiCallBack callback, String content) {
        if (callback == null) {
            return;
        }
        if (code == ERROR_NETWORK) {
            callback.onNetworkFailed();
        } else if (code == 0 || code == 200) {
            callback.onSuccess(content);
        } else {
            callback.onSystemError(code);
        }
    }

    void handleResponse(int code, SapiCallBack callback, String content) {
        report(code, callback, content);
    }

    void handleAlternateResponse(int code, SapiCallBack callback, String content) {
        report(code, callback, content);
    }

    void handleLoginResponse(int code, SapiCallBack callback, String content, boolean encrypted,
                             SapiDataEncryptor encryptor) {
        report(code, callback, content);
    }

    void handleSocialLoginResponse(int code, SapiCallBack callback, String content) {
        report(code, callback, content);
    }

    public Context getContext() {
        return configuration.context;
    }
}
