package org.teldetix.video.constants;

/**
 * How a download was asked for: a plain download, or one with a chosen rate.
 */
public enum DownloadType {
	DOWNLOAD_DEFAULT, DOWNLOAD_RATE
}
