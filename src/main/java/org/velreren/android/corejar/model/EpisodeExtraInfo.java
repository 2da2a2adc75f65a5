package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * Extra values the episode list page gets from the card that opened it ("EXTRA_INFO").
 */
public class EpisodeExtraInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String source;
	/** Statistics log of the click event. */
	public String log;
	public boolean flag;
}
