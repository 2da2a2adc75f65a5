/*
 * Process-wide singleton holding one exit-confirmation dialog. show builds and displays the dialog
 * for an activity, and isShowing reports whether the last built dialog is on screen. Confirming
 * dismisses the dialog and finishes that activity, while cancelling only closes the dialog.
 */
package org.velreren.android.video.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.velreren.android.video.R;

/**
 * 首页按返回键时的退出确认框
 */
public class WebViewCallbackImpl {

    private static final WebViewCallbackImpl instance = new WebViewCallbackImpl();

    private AlertDialog dialog;

    public static WebViewCallbackImpl getInstance() {
        return instance;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show(final Activity activity, View anchor) {
        // A missing or finishing activity gets no dialog, so the field keeps whatever dialog was
        // built before.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Each call builds a new dialog and replaces the reference, so isShowing tracks only the
        // newest dialog.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.video_ui_exit_confirm)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        activity.finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }
}
