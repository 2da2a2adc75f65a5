/*
 * Cancel button handler: it only dismisses the dialog and starts no new file check.
 */
package org.velreren.android.video;

import android.content.DialogInterface;

/**
 * 未连接USB提示：取消
 */
class UsbDialogNegativeListener implements DialogInterface.OnClickListener {

    UsbDialogNegativeListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
