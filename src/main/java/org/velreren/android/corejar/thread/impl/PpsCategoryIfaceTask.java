package org.velreren.android.corejar.thread.impl;

/**
 * Home page data. The response is parsed into a ViewObject; r[0], when given, is the first-page flag.
 */
public class PpsCategoryIfaceTask extends CardQueryTask {

	public PpsCategoryIfaceTask() {
		super("home", "f");
	}
}
