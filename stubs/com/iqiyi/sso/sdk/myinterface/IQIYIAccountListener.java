// Stand-in for the client's single-sign-on SDK: the result of an SSO sign-in.
package com.iqiyi.sso.sdk.myinterface;

public interface IQIYIAccountListener {
    void onSucc(String authcookie);

    void onFailed(String msg);
}
