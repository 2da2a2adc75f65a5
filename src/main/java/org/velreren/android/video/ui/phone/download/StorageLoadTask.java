/*
 * Runnable that wraps the StorageCheckor card scan for one download activity, so the scan can be
 * handed to a worker thread.
 */
package org.velreren.android.video.ui.phone.download;

import org.velreren.android.corejar.utils.StorageCheckor;

/**
 * 在工作线程扫描可用的存储卡
 */
class StorageLoadTask implements Runnable {

    private final PhoneDownloadActivity activity;

    StorageLoadTask(PhoneDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StorageCheckor.scanSDCards(activity);
    }
}
