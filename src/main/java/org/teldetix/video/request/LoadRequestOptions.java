package org.teldetix.video.request;

/**
 * What a player page request asks for: the video, which part of the page (reflection type 1, 2 or
 * 3), and where the play came from.
 */
public class LoadRequestOptions {
	public String albumId;
	public String tvId;
	public int reflectionType;
	public String sourceInfo = "";
	public int sourceType;
}
