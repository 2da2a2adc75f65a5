package org.velreren.android.corejar.thread.impl;

/**
 * Hot search words; r[0] is the number wanted. paras gives a List of String.
 */
public class SearchHotWordsTask extends SearchDefaultWordsTask {

	public SearchHotWordsTask() {
		super("3.0/hot_words", "ps");
	}
}
