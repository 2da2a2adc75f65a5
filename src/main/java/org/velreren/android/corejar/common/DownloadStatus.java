package org.velreren.android.corejar.common;

/**
 * The answer to a request to add a download task.
 */
public enum DownloadStatus {
	UNDER_INIT_SERVICE, NO_STORAGE, ADD_TASK_SUCCESS, SDCARD_SPACE_NOT_ENOUGH, NO_SDCARD
}
