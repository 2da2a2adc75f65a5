// Stand-in for the pay SDK's light-app host bridge (com.baidu.wallet.paysdk.lightapp): not the SDK. No host
// share or native login sync is offered, so sync is never asked for.
package com.baidu.wallet.paysdk.lightapp;

import android.content.Context;

public final class LightAppWrapper {
    public interface LoginSyncListener {
        void onSyncResult(int statusCode);
    }

    private static final LightAppWrapper INSTANCE = new LightAppWrapper();

    private LightAppWrapper() {
    }

    public static LightAppWrapper getInstance() {
        return INSTANCE;
    }

    public boolean showShare() {
        return false;
    }

    public boolean shouldSyncToNative() {
        return false;
    }

    /** A page login cannot be taken over by the account stand-in: the listener hears a failure (-1). */
    public void syncLoginStatus(Context context, String bduss, LoginSyncListener listener) {
        if (listener != null) {
            listener.onSyncResult(-1);
        }
    }
}
