/*
 * Runnable that passes its task to onFailed of the manager's listener, read when it runs; with no
 * listener it does nothing.
 */
package com.iqiyi.video.upload.ppq;

import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * 任务被中止：在主线程上通知监听者（onFailed）
 */
final class SuspendNotifyRunnable implements Runnable {
	final UploadManager manager;
	final UploadTask task;

	SuspendNotifyRunnable(UploadManager manager, UploadTask task) {
		this.manager = manager;
		this.task = task;
	}

	@Override
	public void run() {
		UploadListener listener = manager.listener;
		if (listener != null) {
			listener.onFailed(task);
		}
	}
}
