package org.velreren.android.video.activitys;

/**
 * Pages of the activities here that host UI pages; the ordinal is the page id.
 */
enum PageType {
	PHONE_RECORD
}
