// Stand-in for the client's single-sign-on SDK: no shared account exists on this device, so SSO never signs in.
package com.iqiyi.sso.sdk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.sso.sdk.myinterface.IQIYIAccountListener;

public class IQiYiSSOController {

    private final Activity activity;

    public IQiYiSSOController(Activity activity) {
        this.activity = activity;
    }

    /** Whether another app on the device holds a signed-in account: never here. */
    public static boolean hasIQiyiAccount(Context context) {
        return false;
    }

    /** Shares a signed-in account with the other apps: nothing to share with here. */
    public static void addAccount(Context context, String uid, String authcookie, String name) {
    }

    public void startSSO(IQIYIAccountListener listener, String appKey) {
        if (listener != null) {
            listener.onFailed("not logged in");
        }
    }

    public void handleCallBack(int requestCode, int resultCode, Intent data) {
    }
}
