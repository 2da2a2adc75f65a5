/*
 * A row holder for the upload list that carries the row's upload task.
 */
package org.velreren.android.video.ppq.adapter;

import org.velreren.android.corejar.model.ppq.UploadTask;

/**
 * 上传任务的一行；task 是这一行的上传任务
 */
public class UploadViewHolder extends RowHolder {
	public UploadTask task;
}
