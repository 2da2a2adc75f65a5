package org.teldetix.video.model;

/**
 * What to play when a card item is picked: the album and episode, the title, and the item's
 * original play address when it has one.
 */
public class PlayParams {
	public String albumId = "";
	public String tvId = "";
	public String title = "";
	public String url = "";
	public int openType;
}
