/*
 * Defers adding a download until the download service is ready. handleMessage ignores its message
 * and hands the stored configuration to the owner.
 */
package org.velreren.android.video.controllerlayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.velreren.basecore.filedownload.FileDownloadStatus.DownloadConfiguration;

/**
 * Run once the download service is ready: adds the new download.
 */
class DownloadStatusCallback implements Handler.Callback {
	private AppDownloadManager owner;
	private Context context;
	private DownloadConfiguration configuration;

	DownloadStatusCallback(AppDownloadManager owner, Context context, DownloadConfiguration configuration) {
		this.owner = owner;
		this.context = context;
		this.configuration = configuration;
	}

	@Override
	public boolean handleMessage(Message msg) {
		owner.addDownloadTask(context, configuration);
		// Returning true marks the message as handled. The message may be null, since it is never
		// read.
		return true;
	}
}
