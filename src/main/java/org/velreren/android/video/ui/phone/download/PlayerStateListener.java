/*
 * Runnable that opens the local videos activity from the card page's activity.
 */
package org.velreren.android.video.ui.phone.download;

import android.app.Activity;
import android.content.Intent;

/**
 * Runs once reading storage is allowed: opens the local video files page.
 */
class PlayerStateListener implements Runnable {

    private final PhoneDownloadCardUI page;

    PlayerStateListener(PhoneDownloadCardUI page) {
        this.page = page;
    }

    @Override
    public void run() {
        // A detached page opens nothing.
        Activity activity = page.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // The class is named by a string, so renaming or moving LocalVideosActivity breaks this at
        // run time only.
        intent.setClassName(activity, "org.velreren.android.video.ui.phone.download.LocalVideosActivity");
        activity.startActivity(intent);
    }
}
