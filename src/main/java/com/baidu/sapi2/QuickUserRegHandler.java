/*
 * Completes a username registration whose response carries an encrypted "userinfo" payload, which
 * is decrypted and parsed before the result code is acted on. When needvcode is 1, vcodestr is
 * stored on the owner and onCaptchaRequired is called before the code is examined. That callback
 * can therefore be followed by onSuccess, onUsernameExist or onFailure for the same response. Code
 * 0 saves relogin credentials and shares the account, and code 5 collects suggested usernames. Any
 * other code, or a decryption or parse error, reports failure. A transport failure retries
 * quickUserReg with the same dto until the shared retry policy is exhausted, then reports -202.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.callback.QuickUserRegCallback;
import com.baidu.sapi2.dto.QuickUserRegDTO;
import com.baidu.sapi2.result.QuickUserRegResult;
import com.baidu.sapi2.share.AccountSessionStore;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiDataEncryptor;

import org.json.JSONArray;
import org.json.JSONObject;

class QuickUserRegHandler extends HttpResponseHandler {

    private final SapiAccountManager2 owner;
    private final QuickUserRegCallback callback;
    private final QuickUserRegResult result;
    private final SapiDataEncryptor encryptor;
    private final QuickUserRegDTO dto;

    QuickUserRegHandler(SapiAccountManager2 mine, Looper mLooper, QuickUserRegCallback mCallBack,
                        QuickUserRegResult result, SapiDataEncryptor encryptor, QuickUserRegDTO dto) {
        super(mLooper);
        this.owner = mine;
        this.callback = mCallBack;
        this.result = result;
        this.encryptor = encryptor;
        this.dto = dto;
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
        owner.retryPolicy.reset();
        int resultCode = owner.parseResultCode(content);
        result.setResultCode(resultCode);
        try {
            JSONObject jsonObject = new JSONObject(content);
            String userinfoEncrypt = jsonObject.optString("userinfo");
            String userinfo = encryptor.decrypt(userinfoEncrypt);
            JSONObject userinfoObject = new JSONObject(userinfo);
            JSONObject sdkObject = userinfoObject.optJSONObject("sdk");
            String msg = sdkObject.optString("msg");
            result.setResultMsg(msg);
            boolean needcaptcha = userinfoObject.optInt("needvcode") == 1;
            // Example: needvcode 1 together with code 5 calls onCaptchaRequired and then
            // onUsernameExist.
            if (needcaptcha) {
                // vcodeStr is state on the owner that each response asking for a captcha
                // overwrites; responses without needvcode leave it unchanged.
                owner.vcodeStr = userinfoObject.optString("vcodestr");
                callback.onCaptchaRequired(result);
            }
            switch (resultCode) {
                case 0: {
                    SapiAccount sapiAccount = owner.parseAccount(userinfoObject);
                    SapiAccount.ReloginCredentials reloginCredentials = new SapiAccount.ReloginCredentials();
                    // The relogin account is the username from the request, paired with its
                    // password encrypted through the static encryptPwd.
                    reloginCredentials.account = dto.username;
                    reloginCredentials.accountType = userinfoObject.optString("logintype");
                    reloginCredentials.password = SapiDataEncryptor.encryptPwd(dto.password);
                    reloginCredentials.ubi = userinfoObject.optString("ubi");
                    LoginStatusStore.getInstance(owner.configuration.context)
                            .saveReloginCredentials(sapiAccount.uid, reloginCredentials);
                    AccountSessionStore.getInstance().shareAccount(sapiAccount);
                    callback.onSuccess(result);
                    break;
                }
                case 5: {
                    // When suggnames is missing, no names are added, but onUsernameExist is still
                    // called. Names are appended, so any entries already in sugUsernameList
                    // remain.
                    JSONArray sugNameArray = userinfoObject.optJSONArray("suggnames");
                    if (sugNameArray != null) {
                        for (int i = 0; i < sugNameArray.length(); i++) {
                            result.sugUsernameList.add(sugNameArray.optString(i));
                        }
                    }
                    callback.onUsernameExist(result);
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
            // A retry reuses the callback and dto; this handler's result object is not passed on.
            owner.quickUserReg(callback, dto);
        }
    }
}
