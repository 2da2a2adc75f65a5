package org.velreren.android.corejar.thread.impl;

/**
 * Images of play records: r[0] is the records as "tvId_type" joined by commas.
 */
public class RcGetImageTask extends JsonQueryTask {

	public RcGetImageTask() {
		super("rc/images", "tvids");
	}
}
