package org.velreren.android.video.ppq.activitys;

/**
 * CloudActivity 的页面，序号即页面 id
 */
public enum CloudPage {
	CLOUD_LIST_UI
}
