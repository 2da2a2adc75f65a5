/*
 * Orders by String.compareTo, so uppercase names sort before lowercase ones and a null name
 * throws.
 */
package org.velreren.android.video.activitys;

import java.util.Comparator;

/**
 * Sorts activity names alphabetically.
 */
class ActivityNameComparator implements Comparator<String> {

	@Override
	public int compare(String a, String b) {
		return a.compareTo(b);
	}
}
