/*
 * Holds a registration reply as four private strings behind plain getters and setters. The object
 * only stores what it is given and checks nothing, so callers must compare the code themselves.
 * The user id is kept as a string, exactly as received.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * 手机号注册的返回：code 为 A00000 时注册成功，authcookie 为新账号的登录凭证
 */
public class RegisterResponse implements Serializable {

    private String code;
    private String msg;
    private String authCookie;
    private String userId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAuthCookie() {
        return authCookie;
    }

    public void setAuthCookie(String authCookie) {
        this.authCookie = authCookie;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
