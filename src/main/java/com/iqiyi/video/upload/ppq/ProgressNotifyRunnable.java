/*
 * Runnable that passes its task to onProgress of the manager's listener, read when it runs; with
 * no listener it does nothing.
 */
package com.iqiyi.video.upload.ppq;

import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * 上传进度：在主线程上通知监听者（onProgress）
 */
final class ProgressNotifyRunnable implements Runnable {
	final UploadManager manager;
	final UploadTask task;

	ProgressNotifyRunnable(UploadManager manager, UploadTask task) {
		this.manager = manager;
		this.task = task;
	}

	@Override
	public void run() {
		UploadListener listener = manager.listener;
		if (listener != null) {
			listener.onProgress(task);
		}
	}
}
