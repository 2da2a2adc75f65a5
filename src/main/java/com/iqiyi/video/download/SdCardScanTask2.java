/*
 * Scans SD cards off the main thread with the Context passed to execute, then refreshes every
 * DownloadManager held by the coordinator's download center with argument 0.
 */
package com.iqiyi.video.download;

import android.content.Context;
import android.os.AsyncTask;

import org.velreren.android.corejar.utils.StorageCheckor;

class SdCardScanTask2 extends AsyncTask<Context, Void, Void> {

	final DownloadCoordinator coordinator;

	SdCardScanTask2(DownloadCoordinator coordinator) {
		this.coordinator = coordinator;
	}

	@Override
	protected Void doInBackground(Context... params) {
		// Only params[0] is read, so execute must be given at least one Context.
		StorageCheckor.scanSDCards(params[0]);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// onPostExecute runs on the main thread, after the scan has finished.
		for (DownloadManager downloader : coordinator.downloadCenter.downloaders.values()) {
			downloader.refresh(0);
		}
	}
}
