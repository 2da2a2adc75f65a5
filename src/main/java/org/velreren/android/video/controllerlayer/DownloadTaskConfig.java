/*
 * Builds a download configuration from the caller's values and tags it with a fixed type string,
 * so code that reads the type can pick out these app downloads.
 */
package org.velreren.android.video.controllerlayer;

import java.io.Serializable;

import org.velreren.basecore.filedownload.FileDownloadNotificationConfiguration;
import org.velreren.basecore.filedownload.FileDownloadStatus.DownloadConfiguration;

/**
 * An app download's configuration; its type marks it as AppDownloadManager's.
 */
public class DownloadTaskConfig extends DownloadConfiguration {

	public DownloadTaskConfig(String downloadUrl, String downloadPath, String fileName,
			FileDownloadNotificationConfiguration notification, boolean showToast, boolean allowedInMobile,
			boolean silent, Serializable customObj) {
		super(downloadUrl, downloadPath, fileName, notification, showToast, allowedInMobile, silent, customObj);
		// Set after super, so this type replaces whatever type the parent constructor left.
		setType("DOWNLOAD_TYPE_APP");
	}
}
