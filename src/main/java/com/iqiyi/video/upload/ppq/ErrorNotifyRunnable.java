/*
 * Runnable that passes its task to onError of the manager's listener, read when it runs; with no
 * listener it does nothing.
 */
package com.iqiyi.video.upload.ppq;

import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * 上传出错：在主线程上通知监听者（onError）
 */
final class ErrorNotifyRunnable implements Runnable {
	final UploadManager manager;
	final UploadTask task;

	ErrorNotifyRunnable(UploadManager manager, UploadTask task) {
		this.manager = manager;
		this.task = task;
	}

	@Override
	public void run() {
		UploadListener listener = manager.listener;
		if (listener != null) {
			listener.onError(task);
		}
	}
}
