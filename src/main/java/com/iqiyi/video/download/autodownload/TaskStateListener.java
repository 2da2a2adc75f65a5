/*
 * A callback that reports a task's state change with its ids, type, tip, error code and file-space
 * value.
 */
package com.iqiyi.video.download.autodownload;

public interface TaskStateListener {
	public void onTaskStateChanged(String taskId, String vid, String aid, int type, String tip, int errCode, int fileSpaceEnough);
}
