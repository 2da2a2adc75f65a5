package org.velreren.android.video.customview;

import android.content.Context;

/**
 * The app's loading dialog (see org.velreren.android.video.pay.loading.LoadingDialog2) for the
 * screens outside payment.
 */
public class LoadingDialog2 extends org.velreren.android.video.pay.loading.LoadingDialog2 {

    public LoadingDialog2(Context context) {
        super(context);
    }

    /**
     * Shows text as the message, also while the dialog is open.
     */
    public void updateMessageText(String text) {
        setMessage(text);
        super.setMessage((CharSequence) text);
    }
}
