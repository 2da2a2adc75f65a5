/*
 * Click handler for the upgrade dialog's update button; it hands the activity to the bottom tips
 * helper to start the upgrade download.
 */
package org.velreren.android.video.download;

import android.app.Activity;
import android.view.View;

import org.velreren.android.video.controllerlayer.BottomTipsHelper;

/**
 * Update button of the upgrade dialog: starts the upgrade download.
 */
public class ApkUpdateListener implements View.OnClickListener {
    private final Activity activity;

    public ApkUpdateListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The fixed flag and number arguments are passed as they stand, together with the
        // upgrade's notification config.
        BottomTipsHelper.getInstance().startUpgradeDownload(false, activity, -1, true, DownloadNotificationConfigs.apkUpgradeConfig());
    }
}
