package org.velreren.android.video.ui.phone.download;

import android.graphics.Color;

/**
 * After log collection finished: the collect button reads "开始收集" again.
 */
class DelayedPopupTask implements Runnable {

    private final PhoneDownloadCardUI page;

    DelayedPopupTask(PhoneDownloadCardUI page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.collectButton != null) {
            page.collectButton.setText("开始收集");
            page.collectButton.setTextColor(Color.BLACK);
        }
    }
}
