package org.velreren.android.video.customview;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialog whose message and spinner can be changed while shown.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public void setDisplayedMessage(String message) {
        setMessage(message);
    }

    public void setProgressVisible(boolean visible) {
        setIndeterminate(visible);
    }
}
