/*
 * Serializable video record with mixed types: commentsCount, shareTimes, uploadTime and
 * videoDuration are ints, while playTimes and channelId are Strings, and userInfo nests a
 * UserBrief.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * A video of a user's feed item.
 */
public class VideoItem implements Serializable {

    public String addToAlbumTime;
    public String albumId;
    public String channelId;
    public int commentsCount;
    public String imageLink;
    public String playTimes;
    public int purchase;
    public int shareTimes;
    public String summary;
    public String title;
    public String tvId;
    public int uploadTime;
    public UserBrief userInfo;
    public String v3img;
    public int videoDuration;
    public String videoLink;
    public String videoType;

}
