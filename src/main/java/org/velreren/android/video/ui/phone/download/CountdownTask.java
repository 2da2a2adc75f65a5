package org.velreren.android.video.ui.phone.download;

import com.iqiyi.video.download.config.DownloadConfig;

import java.util.TimerTask;

/**
 * One second of the VIP acceleration countdown: counts DownloadConfig.countdownRemaining down,
 * marks the countdown finished at zero, and has the page refresh its VIP tip (message 7).
 */
class CountdownTask extends TimerTask {

    private final PhoneDownloadEpisodeUI page;

    CountdownTask(PhoneDownloadEpisodeUI page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (DownloadConfig.countdownRemaining > 0) {
            DownloadConfig.countdownRemaining--;
        }
        if (DownloadConfig.countdownRemaining <= 0) {
            DownloadConfig.countdownRunning = false;
            DownloadConfig.countdownFinished = true;
            cancel();
        }
        page.downloadHandler.sendEmptyMessage(7);
    }
}
