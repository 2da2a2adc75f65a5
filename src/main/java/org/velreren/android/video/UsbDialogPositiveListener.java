/*
 * Confirm button handler: it dismisses the dialog first, then calls loadDataAsync(true) to run the
 * local file check again.
 */
package org.velreren.android.video;

import android.content.DialogInterface;

/**
 * 未连接USB提示：确定后重新检查本地文件
 */
class UsbDialogPositiveListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    UsbDialogPositiveListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.loadDataAsync(true);
    }
}
