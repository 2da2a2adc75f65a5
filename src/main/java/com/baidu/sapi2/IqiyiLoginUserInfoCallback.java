/*
 * Follows a login by looking up the user's info and deciding whether the login can be reported as
 * done or must be requested again. A non-empty secure mobile ends with onSuccess. Without one, an
 * incomplete user or a non-empty password repeats the login with the same dto and result;
 * otherwise onSuccess is reported. A failed lookup copies its code and message onto the login
 * result, and an expired session also repeats the login. Start and finish events are ignored.
 */
package com.baidu.sapi2;

import android.text.TextUtils;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.IqiyiLoginCallback;
import com.baidu.sapi2.dto.IqiyiLoginDTO;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.IqiyiLoginResult;
import com.baidu.sapi2.result.SapiResult;

/**
 * 爱奇艺授权登陆成功后获取用户信息回调
 */
class IqiyiLoginUserInfoCallback extends GetUserInfoCallback {

    private final SapiAccountManager2 owner;
    private final IqiyiLoginCallback callback;
    private final IqiyiLoginDTO dto;
    private final IqiyiLoginResult result;
    /**
     * Checked only for emptiness; a non-empty value forces a repeat login when the account has no
     * secure mobile.
     */
    private final String password;

    IqiyiLoginUserInfoCallback(SapiAccountManager2 owner, IqiyiLoginCallback callback, IqiyiLoginDTO fastDTO,
                               IqiyiLoginResult result, String password) {
        this.owner = owner;
        this.callback = callback;
        this.dto = fastDTO;
        this.result = result;
        this.password = password;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(SapiResult sapiResult) {
        // The cast expects the lookup to deliver a GetUserInfoResult; any other SapiResult type
        // throws ClassCastException here.
        handleUserInfoSuccess((GetUserInfoResult) sapiResult);
    }

    public void handleUserInfoSuccess(GetUserInfoResult sapiResult) {
        String secureMobile = sapiResult.secureMobile;
        boolean incomplete = sapiResult.incompleteUser;
        // Example: with an empty secureMobile, incompleteUser false and an empty password, the
        // result is onSuccess. The same case with a non-empty password repeats the login instead.
        if (TextUtils.isEmpty(secureMobile)) {
            if (incomplete) {
                owner.iqiyiLogin(callback, dto, result);
            } else {
                if (TextUtils.isEmpty(password)) {
                    callback.onSuccess(result);
                } else {
                    owner.iqiyiLogin(callback, dto, result);
                }
            }
        } else {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(SapiResult sapiResult) {
        handleUserInfoFailure((GetUserInfoResult) sapiResult);
    }

    public void handleUserInfoFailure(GetUserInfoResult sapiResult) {
        // The lookup's code and message are copied, so the login callback reports why the lookup
        // failed.
        result.setResultCode(sapiResult.getResultCode());
        result.setResultMsg(sapiResult.getResultMsg());
        callback.onFailure(result);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onBdussExpired(SapiResult sapiResult) {
        handleBdussExpired((GetUserInfoResult) sapiResult);
    }

    public void handleBdussExpired(GetUserInfoResult getUserInfoResult) {
        owner.iqiyiLogin(callback, dto, result);
    }
}
