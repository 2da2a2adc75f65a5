package org.velreren.android.corejar.thread.impl;

/**
 * Search suggestions for Zhidahao accounts.
 */
public class ZhidahaoSearchSuggestTask extends SearchSuggestTask {

	@Override
	protected String getChannel() {
		return "zhidahao";
	}
}
