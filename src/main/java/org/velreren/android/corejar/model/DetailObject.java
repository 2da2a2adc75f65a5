package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * What a detail page hands to the player: album, channel, image, episode count, channel type and
 * video.
 */
public class DetailObject implements Serializable {
	public String albumId;
	public int channelId;
	public String image;
	public int pc;
	public String ctype;
	public String tvId;
}
