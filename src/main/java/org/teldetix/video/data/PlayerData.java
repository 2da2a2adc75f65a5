package org.teldetix.video.data;

/**
 * What one player plays: album, episode, channel, and where the play came from.
 */
public class PlayerData {
	public String albumId = "";
	public String tvId = "";
	public String channelId = "";
	public String videoName = "";
	public String playUrl = "";
	/** 0 on demand, 1 local file, 2 and 3 live preview. */
	public int playMode = 0;
	public int playScene = 0;
	public String sourceInfo = "";
	public int sourceType = 0;
}
