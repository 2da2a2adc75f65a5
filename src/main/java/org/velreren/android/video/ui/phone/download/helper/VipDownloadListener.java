package org.velreren.android.video.ui.phone.download.helper;

/**
 * The episode page as the VIP acceleration tips see it: starts the acceleration countdown.
 */
public interface VipDownloadListener {
    void scheduleCountdown();
}
