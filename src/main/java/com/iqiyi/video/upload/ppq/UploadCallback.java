/*
 * Events of one upload, each given the manager, the reporting worker and the task. Most steps come
 * in pairs of an event and its failure: start, wait, retry, suspend, and success against
 * onUploadFailed. The six methods ending in Failed, and only those, also get an int errorCode.
 */
package com.iqiyi.video.upload.ppq;

import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * 上传线程（UploadWorker）报告给 UploadManager 的事件
 */
public interface UploadCallback {
	void onUploadStarted(UploadManager uploadManager, UploadWorker worker, UploadTask task);

	void onStartFailed(UploadManager uploadManager, UploadWorker worker, UploadTask task, int errorCode);

	void onUploadProgress(UploadManager uploadManager, UploadWorker worker, UploadTask task);

	void onUploadWaiting(UploadManager uploadManager, UploadWorker worker, UploadTask task);

	void onWaitFailed(UploadManager uploadManager, UploadWorker worker, UploadTask task, int errorCode);

	void onUploadQueued(UploadManager uploadManager, UploadWorker worker, UploadTask task);

	void onUploadPaused(UploadManager uploadManager, UploadWorker worker, UploadTask task);

	void onUploadRetry(UploadManager uploadManager, UploadWorker worker, UploadTask task);

	void onRetryFailed(UploadManager uploadManager, UploadWorker worker, UploadTask task, int errorCode);

	void onUploadSuspended(UploadManager uploadManager, UploadWorker worker, UploadTask task);

	void onSuspendFailed(UploadManager uploadManager, UploadWorker worker, UploadTask task, int errorCode);

	void onUploadSuccess(UploadManager uploadManager, UploadWorker worker, UploadTask task);

	void onUploadFailed(UploadManager uploadManager, UploadWorker worker, UploadTask task, int errorCode);

	/**
	 * Removal has a failure callback but no success counterpart in this interface.
	 */
	void onRemoveFailed(UploadManager uploadManager, UploadWorker worker, UploadTask task, int errorCode);
}
