package org.velreren.android.corejar.pingback;

/**
 * Where the user came from, handed to the next page as the "pingback" extra, with the position
 * of the card.
 */
public class PingbackParams extends PingbackSource {
	private static final long serialVersionUID = 1L;

	public String position;
}
