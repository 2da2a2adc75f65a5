/*
 * Callbacks for changes in an upload task's state, each given the task. The two default methods
 * work without an implementation: onTaskUpdated passes the task to onProgress, and onTaskDeleted
 * does nothing.
 */
package com.iqiyi.video.upload.ppq;

import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * 上传任务的状态变化（上传服务把它们转给客户端）
 */
public interface UploadListener {
	void onProgress(UploadTask task);

	void onSuccess(UploadTask task);

	void onPause(UploadTask task);

	void onFailed(UploadTask task);

	void onResume(UploadTask task);

	void onError(UploadTask task);

	void onRetry(UploadTask task);

	/** 任务的状态被修改（暂停等），默认按进度变化报告 */
	default void onTaskUpdated(UploadTask task) {
		onProgress(task);
	}

	/** 任务被删除 */
	default void onTaskDeleted(UploadTask task) {
	}
}
