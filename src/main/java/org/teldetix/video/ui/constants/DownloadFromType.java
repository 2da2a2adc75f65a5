package org.teldetix.video.ui.constants;

/**
 * Where a download was started from.
 */
public enum DownloadFromType {
	PLAYER, SEARCH, CARD
}
