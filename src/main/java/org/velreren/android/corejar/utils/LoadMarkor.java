package org.velreren.android.corejar.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one loading dialog of the app: onShow shows it with a message over an activity,
 * onDestory takes it away.
 */
public class LoadMarkor {

    private static LoadMarkor instance;

    private ProgressDialog dialog;

    private LoadMarkor() {
    }

    public static synchronized LoadMarkor getInstance() {
        if (instance == null) {
            instance = new LoadMarkor();
        }
        return instance;
    }

    public void onShow(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        onDestory();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        try {
            dialog.show();
        } catch (Exception e) {
            dialog = null;
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void onDestory() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // the window is already gone
            }
            dialog = null;
        }
    }
}
