package org.velreren.android.video.controllerlayer;

import android.os.Handler;
import android.os.Message;

import org.velreren.basecore.filedownload.FileDownloadStatus;

/**
 * Run once the download service is ready, for a status sent from a download notification: a
 * paused or failed download is started again; a running one is left alone.
 */
class DownloadStatusHandler implements Handler.Callback {
	private AppDownloadManager owner;
	private FileDownloadStatus status;

	DownloadStatusHandler(AppDownloadManager owner, FileDownloadStatus status) {
		this.owner = owner;
		this.status = status;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (status == null || status.mDownloadConfiguration == null) {
			return false;
		}
		if (status.status == FileDownloadStatus.STATUS_PAUSED || status.status == FileDownloadStatus.STATUS_FAILED) {
			owner.addDownloadTask(null, status.mDownloadConfiguration);
		}
		return true;
	}
}
