package org.velreren.android.corejar.thread.impl;

/**
 * Hot search words of the cartoon channel.
 */
public class CartoonSearchHotWordsTask extends SearchHotWordsTask {

	@Override
	protected String getChannel() {
		return "cartoon";
	}
}
