// Stand-in for the file download library's notification settings: it only holds them.
package org.velreren.basecore.filedownload;

import java.io.Serializable;

/**
 * Layout, view ids and texts of a download's notification, and the service that gets the intents
 * of the notification.
 */
public class FileDownloadNotificationConfiguration implements Serializable {
	public final int layoutId;
	public final String title;
	public final int reserveAreaId;
	public final int statusViewId;
	public final int speedViewId;
	public final int progressBarId;
	public final int iconId;
	public final int cancelViewId;
	public final int cancelDrawableId;
	public final String pausedText;
	public final String completedText;
	public final String clickText;
	public final String failedText;
	public final Class<?> serviceClass;

	public FileDownloadNotificationConfiguration(int layoutId, String title, int reserveAreaId, int statusViewId,
			int speedViewId, int progressBarId, int iconId, int cancelViewId, int cancelDrawableId, String pausedText,
			String completedText, String clickText, String failedText, Class<?> serviceClass) {
		this.layoutId = layoutId;
		this.title = title;
		this.reserveAreaId = reserveAreaId;
		this.statusViewId = statusViewId;
		this.speedViewId = speedViewId;
		this.progressBarId = progressBarId;
		this.iconId = iconId;
		this.cancelViewId = cancelViewId;
		this.cancelDrawableId = cancelDrawableId;
		this.pausedText = pausedText;
		this.completedText = completedText;
		this.clickText = clickText;
		this.failedText = failedText;
		this.serviceClass = serviceClass;
	}
}
