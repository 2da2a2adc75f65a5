package org.velreren.android.video.controllerlayer;

import java.io.Serializable;

/**
 * Tag and extra info kept with an app download, read when it completes (statistics).
 */
public class DownloadCustomData implements Serializable {
	private final String tag;
	private final String tagExtra;

	public DownloadCustomData(String tag, String tagExtra) {
		this.tag = tag;
		this.tagExtra = tagExtra;
	}

	public static String getTag(DownloadCustomData data) {
		return data == null ? null : data.tag;
	}

	public static String getTagExtra(DownloadCustomData data) {
		return data == null ? null : data.tagExtra;
	}
}
