package org.teldetix.video.event;

/**
 * Told when an ad before or inside the video starts and ends.
 */
public interface QYAdvertisingListener {
	void onAdStart();

	void onAdEnd();
}
