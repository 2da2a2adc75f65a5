package org.velreren.android.corejar.model;

/**
 * The kinds of download requests the player sends to its agent.
 */
public enum DownloadEventType {
	ADD_DOWNLOADS, ADD_VIDEOS, BIND_SERVICE, GET_RUNNING_TASKS, GET_TASKS, NOTIFY_SERVICE, OPEN_DOWNLOAD_OBJECT, OPEN_DOWNLOAD_PAGE, SHOW_DOWNLOAD_DIALOG
}
