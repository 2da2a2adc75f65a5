package org.velreren.android.corejar.model;

import java.io.Serializable;

public class Reminder implements Serializable {

    /** Minutes before the broadcast at which to remind (favourites reply). */
    public int mpd;

    public String albumId;
    public String tvId;
    public int channelId;
    public String videoName;
    public long videoPlayTime;
    public int videoOrder;
    public String albumPic;
    public String remindWords;
    public String tvFocus;
    public String tvName;

}
