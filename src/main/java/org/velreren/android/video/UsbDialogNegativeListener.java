package org.velreren.android.video;

import android.content.DialogInterface;

/**
 * 未连接USB提示：取消
 */
class UsbDialogNegativeListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    UsbDialogNegativeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
