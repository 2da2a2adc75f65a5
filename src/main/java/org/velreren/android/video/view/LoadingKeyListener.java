/*
 * Key listener for the helper's loading dialog: back on key-up dismisses the dialog through the
 * helper and consumes the event, while every other key and back's key-down are left to the dialog.
 */
package org.velreren.android.video.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back while the helper's loading dialog shows: the dialog closes.
 */
class LoadingKeyListener implements DialogInterface.OnKeyListener {

    private final LoadingDialogHelper helper;

    LoadingKeyListener(LoadingDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP makes one back press, which sends both a down and an up event,
        // dismiss once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            helper.dismissLoading();
            return true;
        }
        return false;
    }
}
