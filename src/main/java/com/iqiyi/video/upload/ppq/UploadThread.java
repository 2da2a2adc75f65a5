/*
 * Runs queued uploads one after another on a background thread. Under the manager lock it takes
 * the next task, marks it status 1 and publishes the worker. When no task is left, it clears
 * threadRunning and currentTask and ends.
 */
package com.iqiyi.video.upload.ppq;

import org.velreren.android.corejar.log.Logger;
import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * 依次上传待上传的任务，直到没有下一个任务
 */
final class UploadThread extends Thread {
	final UploadManager manager;

	UploadThread(UploadManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		while (true) {
			UploadTask task;
			UploadWorker worker;
			synchronized (manager) {
				task = manager.getNextTask();
				if (task == null) {
					manager.threadRunning = false;
					manager.currentTask = null;
					Logger.log("UploadManager", "upload thread ends");
					return;
				}
				manager.nextTask = null;
				manager.currentTask = task;
				task.setStatus(1);
				worker = new UploadWorker(manager, task);
				manager.worker = worker;
			}
			// The worker runs outside the lock, so other threads can take the manager lock, and
			// reach manager.worker, during the whole upload.
			worker.run();
			synchronized (manager) {
				manager.currentTask = null;
				// 没有结果（例如被取消）的任务不再立即重试
				if (task.getStatus() == 1) {
					task.setStatus(4);
				}
			}
		}
	}
}
