package org.velreren.android.corejar.model;

/**
 * What the player core is told about the video it plays: album, episode, title and channel.
 */
public class VideoData {
	public String albumId = "";
	public String tvId = "";
	public String title = "";
	public int channelId;
}
