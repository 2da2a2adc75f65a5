package org.velreren.android.video.customview;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialog whose message and spinner can be changed while shown.
 */
public class CustomProgressDialog extends ProgressDialog {

    private boolean progressVisible = true;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public void setDisplayedMessage(String message) {
        setMessage(message);
    }

    public void setProgressVisible(boolean visible) {
        this.progressVisible = visible;
        setIndeterminate(visible);
    }

    public boolean isProgressVisible() {
        return progressVisible;
    }
}
