/*
 * Handles a social-account login response. When parseResultCode gives 302, the "next_url" value is
 * passed to the callback's onBindWebview. Otherwise the body is parsed as a SocialResponse, and
 * only an errorCode of -100 leads to building the account, saving its social info and sharing it
 * before onSuccess. A null response or any other errorCode reports code -100 with a fixed failure
 * message. A transport failure reissues the login with the same dto and result, calling onStart
 * first, until the shared retry policy is exhausted, then reports -202.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.callback.IqiyiLoginCallback;
import com.baidu.sapi2.dto.IqiyiLoginDTO;
import com.baidu.sapi2.result.IqiyiLoginResult;
import com.baidu.sapi2.share.AccountSessionStore;
import com.baidu.sapi2.shell.response.SocialResponse;
import com.baidu.sapi2.utils.SocialLoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱奇艺授权登陆http请求回调
 */
class IqiyiLoginHandler extends HttpResponseHandler {

    private final SapiAccountManager2 owner;
    private final IqiyiLoginCallback callback;
    private final IqiyiLoginResult result;
    private final IqiyiLoginDTO dto;

    IqiyiLoginHandler(SapiAccountManager2 owner, Looper looper,
                      IqiyiLoginCallback callback, IqiyiLoginResult result, IqiyiLoginDTO dto) {
        super(looper);
        this.owner = owner;
        this.callback = callback;
        this.result = result;
        this.dto = dto;
    }

    /**
     * Left empty, so the callback's onStart is called by this handler only before a retry.
     */
    @Override
    protected void onStart() {
    }

    @Override
    protected void onFinish() {
        callback.onFinish();
    }

    @Override
    protected void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        owner.retryPolicy.reset();
        if (owner.parseResultCode(content) == 302) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                result.nextUrl = jsonObject.optString("next_url");
                callback.onBindWebview(result);
            } catch (JSONException e) {
                // If the body is malformed in this branch, the exception is only printed; no
                // onBindWebview, onSuccess or onFailure call is made for this response.
                e.printStackTrace();
            }
        } else {
            SocialResponse response = SapiWebView.parseSocialResponse(content);
            if (response == null) {
                result.setResultCode(-100);
                result.setResultMsg("登录失败");
                callback.onFailure(result);
                return;
            }
            // Only errorCode -100 continues to the success path; every other value, including 0,
            // is reported as failure with code -100 set on the result.
            if (response.errorCode != -100) {
                result.setResultCode(-100);
                result.setResultMsg("登录失败");
                callback.onFailure(result);
                return;
            }
            SapiAccount sapiAccount = owner.parseSocialAccount(response);
            // The social info is saved and the account shared before onSuccess is called.
            SocialLoginUtils.saveSocialInfo(sapiAccount, response.socialType, response.socialPortraitUrl);
            AccountSessionStore.getInstance().shareAccount(sapiAccount);
            callback.onSuccess(result);
        }
    }

    @Override
    protected void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (owner.retryPolicy.isExhausted()) {
            owner.retryPolicy.reset();
            result.setResultCode(-202);
            callback.onFailure(result);
        } else {
            owner.retryPolicy.addRetry();
            // onStart is called again because the retry reports to the same callback.
            callback.onStart();
            owner.iqiyiLogin(callback, dto, result);
        }
    }
}
