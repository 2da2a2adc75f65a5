package org.velreren.android.corejar.thread.impl;

/**
 * Suggestions for what the user types (r[0]); paras gives a List of String.
 */
public class SearchSuggestTask extends SearchDefaultWordsTask {

	public SearchSuggestTask() {
		super("3.0/suggest", "key");
	}
}
