/*
 * Updates the stored login status from the response to a status query. A transport failure, or a
 * body that is not valid JSON, sets the status to false. A null body, or one that has error_code
 * or error_msg, leaves it unchanged. It is set to true only when fulfilbind is zero or absent and
 * reg or login is 1; every other combination leaves the stored value as it was.
 */
package com.baidu.sapi2;

import android.os.Looper;

import com.baidu.cloudsdk.common.http.HttpResponseHandler;
import com.baidu.sapi2.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

class LoginStatusHandler extends HttpResponseHandler {

    private final SapiAccountManager2 owner;

    LoginStatusHandler(SapiAccountManager2 owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        LoginStatusStore.getInstance(owner.configuration.context).setLoginStatus(false);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        if (content == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("error_code") || jsonObject.has("error_msg")) {
                return;
            }
            boolean fulfilbind = jsonObject.optInt("fulfilbind") != 0;
            boolean reg = jsonObject.optInt("reg") == 1;
            boolean login = jsonObject.optInt("login") == 1;
            // Example: {"fulfilbind":0,"login":1} stores true, while {"fulfilbind":1,"login":1}
            // changes nothing.
            if (!fulfilbind && (reg || login)) {
                LoginStatusStore.getInstance(owner.configuration.context).setLoginStatus(true);
            }
        } catch (JSONException e) {
            L.e(e);
            LoginStatusStore.getInstance(owner.configuration.context).setLoginStatus(false);
        }
    }
}
