package org.velreren.android.corejar.thread.impl;

/**
 * Album list of a topic: r[0] topic album id, r[1] and r[2] the statistics parts.
 */
public class PrevPageIfaceTask extends CardQueryTask {

	public PrevPageIfaceTask() {
		super("topic", "album_id", "s2", "s3");
	}
}
