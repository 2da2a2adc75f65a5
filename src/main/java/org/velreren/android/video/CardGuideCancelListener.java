/*
 * Closes the card guide dialog and then asks, through the activity, whether to stop showing the
 * mode prompt; no flag is written here.
 */
package org.velreren.android.video;

import android.content.DialogInterface;

/**
 * 卡片模式引导：取消后询问是否不再提示
 */
class CardGuideCancelListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    CardGuideCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showIgnoreModeDialog();
    }
}
