package org.teldetix.video.model;

/**
 * What the player shows about the video it plays.
 */
public class VideoModel {
	public String albumId = "";
	public String tvId = "";
	public String title = "";
	public String url = "";
	public int duration;
}
