package com.iqiyi.video.download.state;

/**
 * State of the running download task.
 */
public enum DownloadState {
    IDLE, RUNNING, PAUSE, ABORT, ERROR, SUCCESS
}
