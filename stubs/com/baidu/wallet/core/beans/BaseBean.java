// Stand-in for the wallet SDK's server request ("bean") base (com.baidu.wallet.core.beans): not the SDK.
// There is no wallet server here: every request fails on the main thread with ERROR_NETWORK (-2).
package com.baidu.wallet.core.beans;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseBean {
    public static final int ERROR_NETWORK = -2;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Context mContext;
    protected IBeanResponseCallback mRspCallback;
    private String tag = "";
    private boolean destroyed;

    protected BaseBean(Context context) {
        this.mContext = context == null ? null : context.getApplicationContext();
    }

    public abstract int getBeanId();

    public void setTag(String tag) {
        this.tag = tag == null ? "" : tag;
    }

    public String getTag() {
        return tag;
    }

    public void setResponseCallback(IBeanResponseCallback callback) {
        this.mRspCallback = callback;
    }

    public void execBean() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && mRspCallback != null) {
                    mRspCallback.onBeanExecFailure(getBeanId(), ERROR_NETWORK, "");
                }
            }
        });
    }

    public void destroyBean() {
        destroyed = true;
        mRspCallback = null;
    }
}
