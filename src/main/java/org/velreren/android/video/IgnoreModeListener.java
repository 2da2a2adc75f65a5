/*
 * Choosing to ignore the mode switch records the same card guide flag that the confirm and
 * guide-close paths set. It then closes the dialog and continues with the app store check.
 */
package org.velreren.android.video;

import android.content.DialogInterface;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * 忽略切换首页模式：不再提示，继续检查商店
 */
class IgnoreModeListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    IgnoreModeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferencesFactory.setCardGuideFlag(activity.getApplicationContext(), true);
        dialog.dismiss();
        activity.checkAppStore();
    }
}
