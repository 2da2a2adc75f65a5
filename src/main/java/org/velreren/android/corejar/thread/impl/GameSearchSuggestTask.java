package org.velreren.android.corejar.thread.impl;

/**
 * Search suggestions for games.
 */
public class GameSearchSuggestTask extends SearchSuggestTask {

	@Override
	protected String getChannel() {
		return "game";
	}
}
