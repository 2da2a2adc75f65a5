/*
 * Scans SD cards on a background thread, then on the main thread tells every manager registered in
 * the owner's task controller that storage changed, passing 1.
 */
package com.iqiyi.video.download;

import android.content.Context;
import android.os.AsyncTask;

import org.velreren.android.corejar.utils.StorageCheckor;

class SdCardScanTask extends AsyncTask<Context, Void, Void> {

    final DownloadCoordinator owner;

    SdCardScanTask(DownloadCoordinator coordinator) {
        super();
        owner = coordinator;
    }

    @Override
    protected Void doInBackground(Context... context) {
        StorageCheckor.scanSDCards(context[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        for (DownloadManager manager : owner.taskController.managers.values()) {
            manager.handleStorageChange(1);
        }
    }
}
