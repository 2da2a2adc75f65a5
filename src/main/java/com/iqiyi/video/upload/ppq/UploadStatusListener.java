package com.iqiyi.video.upload.ppq;

import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * Told of each change of an upload task, on the dispatcher's handler.
 */
public interface UploadStatusListener {
	void onPrepareUpload(UploadTask task);

	void onStartUpload(UploadTask task);

	void onUploadingProgress(UploadTask task);

	void onPauseUpload(UploadTask task);

	void onDeleteUpload(UploadTask task);

	void onFinishUpload(UploadTask task);

	void onErrorUpload(UploadTask task);
}
