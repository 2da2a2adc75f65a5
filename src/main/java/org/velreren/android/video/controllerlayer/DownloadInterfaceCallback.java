package org.velreren.android.video.controllerlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.velreren.android.corejar.debug.Logger;
import org.velreren.basecore.filedownload.FileDownloadInterface;
import org.velreren.basecore.filedownload.FileDownloadStatus;

/**
 * Status changes of the app downloads, handed to AppDownloadManager on the thread that created
 * this object: a completed download goes on to install and statistics; other states are logged.
 */
class DownloadInterfaceCallback {
	private AppDownloadManager owner;
	private Context context;
	private Handler handler;

	DownloadInterfaceCallback(AppDownloadManager owner, Context context) {
		this.owner = owner;
		this.context = context;
		Looper looper = Looper.myLooper();
		this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	FileDownloadInterface.DownloadCallback getInvokeThreadCallback() {
		return new FileDownloadInterface.DownloadCallback() {
			@Override
			public void onStatusChanged(final FileDownloadStatus status) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						Logger.log("AppDownloadManager", "status " + status.status + " " + status.mDownloadConfiguration.downloadUrl);
						if (status.status == FileDownloadStatus.STATUS_SUCCESSFUL) {
							owner.onDownloadStatusChanged(context, status);
						}
					}
				});
			}
		};
	}
}
