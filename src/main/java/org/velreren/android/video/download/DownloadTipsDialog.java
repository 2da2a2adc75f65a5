/*
 * Wraps an alert dialog that offers to download the video app. The dialog is built once in the
 * constructor; show() displays it. setOnDismissListener lets a caller react when either button
 * closes it, for example to record that it was shown.
 */
package org.velreren.android.video.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.velreren.android.corejar.QYVideoLib;

/**
 * Shown once: offers to download the video app (the app_url of the init answer).
 */
public class DownloadTipsDialog {
    private final AlertDialog dialog;

    public DownloadTipsDialog(final Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.download_tips_message)
                .setPositiveButton(R.string.download_tips_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The app url is read from the init answer when the button is tapped, not
                        // when the dialog is built, so it reflects the latest init data.
                        PpsToQiyiDownloadController.downloadIqiyiApp(context, QYVideoLib.mInitApp.app_url);
                    }
                })
                .setNegativeButton(R.string.download_tips_cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Both buttons close the dialog, so this listener fires after a download choice and after a
     * cancel alike.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }
}
