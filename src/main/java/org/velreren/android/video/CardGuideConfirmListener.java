/*
 * Confirming the card guide records the guide flag in shared preferences, closes the dialog and
 * switches the home page to list mode.
 */
package org.velreren.android.video;

import android.content.DialogInterface;

import org.velreren.android.corejar.factory.SharedPreferencesFactory;

/**
 * 卡片模式引导：确定切换到列表模式
 */
class CardGuideConfirmListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    CardGuideConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferencesFactory.setCardGuideFlag(activity.getApplicationContext(), true);
        dialog.dismiss();
        activity.switchToListMode();
    }
}
