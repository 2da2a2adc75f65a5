/*
 * Runnable that passes its task to onResume of the manager's listener, read when it runs; with no
 * listener it does nothing.
 */
package com.iqiyi.video.upload.ppq;

import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * 任务进入队列：在主线程上通知监听者（onResume）
 */
final class QueueNotifyRunnable implements Runnable {
	final UploadManager manager;
	final UploadTask task;

	QueueNotifyRunnable(UploadManager manager, UploadTask task) {
		this.manager = manager;
		this.task = task;
	}

	@Override
	public void run() {
		UploadListener listener = manager.listener;
		if (listener != null) {
			listener.onResume(task);
		}
	}
}
