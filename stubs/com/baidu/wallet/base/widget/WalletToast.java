// Stand-in for the wallet SDK's toast (com.baidu.wallet.base.widget): not the SDK; a plain Toast whose hide
// task (ToastDismissTask) ends it and drops its data.
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class WalletToast {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    CharSequence mToastData;
    private Toast toast;
    private final Context context;

    public WalletToast(Context context, CharSequence text) {
        this.context = context;
        this.mToastData = text;
    }

    public void show(long durationMs) {
        toast = Toast.makeText(context, mToastData, Toast.LENGTH_LONG);
        toast.show();
        HANDLER.postDelayed(new ToastDismissTask(this), durationMs);
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
        }
    }

    static void access$7400(WalletToast toast, CharSequence data) {
        if (toast.mToastData == data) {
            toast.mToastData = null;
        }
    }
}
