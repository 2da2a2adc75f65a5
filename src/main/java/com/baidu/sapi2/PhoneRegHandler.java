/*
 * Completes a phone-number registration. The response's "userinfo" field is decrypted with the
 * given SapiDataEncryptor and parsed as JSON, and the message and, on code 0, the account are read
 * from it. On success, the phone number, login type, encrypted password and ubi are saved as
 * relogin credentials under the account's uid, the account is shared, and then onSuccess is
 * called. Any other code, or any decryption or parse exception, reports onFailure. A transport
 * failure repeats phoneReg with the same dto until the owner's shared retry policy is exhausted,
 * then reports -202.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.dto.PhoneRegDTO;
import com.baidu.sapi2.result.PhoneRegResult;
import com.baidu.sapi2.share.AccountSessionStore;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiDataEncryptor;

import org.json.JSONObject;

class PhoneRegHandler extends HttpResponseHandler {

    private final SapiAccountManager2 owner;
    private final SapiCallback callback;
    private final PhoneRegDTO dto;
    private final PhoneRegResult result;
    /**
     * Used only to decrypt the userinfo field; the stored password goes through the static
     * encryptPwd instead.
     */
    private final SapiDataEncryptor encryptor;

    PhoneRegHandler(SapiAccountManager2 mine, Looper mLooper, SapiCallback mCallBack,
                    PhoneRegResult result, SapiDataEncryptor encryptor, PhoneRegDTO dto) {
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
        // The code is read from the outer body and the message from the decrypted payload, so a
        // decryption failure still leaves the code set when onFailure runs.
        int resultCode = owner.parseResultCode(content);
        result.setResultCode(resultCode);
        try {
            JSONObject jsonObject = new JSONObject(content);
            String userinfoEncrypt = jsonObject.optString("userinfo");
            String userinfo = encryptor.decrypt(userinfoEncrypt);
            // Any exception from decrypting or parsing the decrypted text is caught below and
            // reported as failure.
            JSONObject userinfoObject = new JSONObject(userinfo);
            JSONObject sdkObject = userinfoObject.optJSONObject("sdk");
            String msg = sdkObject.optString("msg");
            result.setResultMsg(msg);
            switch (resultCode) {
                case 0: {
                    SapiAccount sapiAccount = owner.parseAccount(userinfoObject);
                    SapiAccount.ReloginCredentials reloginCredentials = new SapiAccount.ReloginCredentials();
                    // The relogin account is the phone number from the request, not a name from
                    // the response.
                    reloginCredentials.account = dto.phoneNumber;
                    reloginCredentials.accountType = userinfoObject.optString("logintype");
                    reloginCredentials.password = SapiDataEncryptor.encryptPwd(dto.password);
                    reloginCredentials.ubi = userinfoObject.optString("ubi");
                    // The credentials are saved under the parsed uid before the account is shared
                    // and before onSuccess is called.
                    LoginStatusStore.getInstance(owner.configuration.context)
                            .saveReloginCredentials(sapiAccount.uid, reloginCredentials);
                    AccountSessionStore.getInstance().shareAccount(sapiAccount);
                    callback.onSuccess(result);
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
            owner.phoneReg(callback, dto);
        }
    }
}
