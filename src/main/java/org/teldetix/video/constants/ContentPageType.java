/*
 * The kinds of content page, with UNKNOWN among them.
 */
package org.teldetix.video.constants;

public enum ContentPageType {
	UNKNOWN, SURROUND, GUESS_LIKE, EPISODE, DOWNLOAD_RATE;
}
