package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * What a card hands to the player: album, channel, image and (for some channels) the video.
 */
public class CardObject implements Serializable {
	public String albumId;
	public int channelId;
	public String image;
	public String tvId;
}
