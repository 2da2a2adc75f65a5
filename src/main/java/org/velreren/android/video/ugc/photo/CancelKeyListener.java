/*
 * Back-key listener for the upload progress dialog. On the key-up of back it closes the dialog
 * through the picker and consumes the event; every other key is left to the dialog.
 */
package org.velreren.android.video.ugc.photo;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 上传进度框里按返回键：关掉进度框（上传在后台继续）
 */
class CancelKeyListener implements DialogInterface.OnKeyListener {
    private final PhotoPicker picker;

    CancelKeyListener(PhotoPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            picker.dismissProgressDialog();
            return true;
        }
        return false;
    }
}
