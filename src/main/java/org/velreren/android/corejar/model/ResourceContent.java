package org.velreren.android.corejar.model;

import java.io.Serializable;

public class ResourceContent implements Serializable {
    /** The user a feed item is about (the one followed or unfollowed). */
    public ActiviteUserInfo targetUserInfo;
    /** The video a feed item is about, or the videos when there are several. */
    public UgcVideoInfo videoInfo;
    public java.util.List<VideoItem> videoList;
    /** The resource kind of the feed item (with feed type 39, "4" carries no video list). */
    public String type;
    public AlbumResource albumInfo;
    public CommentResource commentInfo;

}
