package org.velreren.android.corejar.thread.impl;

/**
 * Hot search words of the music channel.
 */
public class MusicSearchHotWordsTask extends SearchHotWordsTask {

	@Override
	protected String getChannel() {
		return "music";
	}
}
