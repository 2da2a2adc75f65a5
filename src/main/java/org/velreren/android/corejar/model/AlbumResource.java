package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * An album or video shown in a feed item: ids, titles, poster and counts.
 */
public class AlbumResource implements Serializable {

    public long addTime;
    public String albumId;
    public String albumTitle;
    public int channelId;
    public int newestOrder;
    public String playTimes;
    public String posterLink;
    public String tvId;
    public String url;
    public String v3img;
    public int videoCount;
    public int videoDuration;

}
