package org.velreren.android.corejar.model.autodownload;

import java.io.Serializable;

/**
 * The video that the player asks the download service to download.
 */
public class ParamBean implements Serializable {

    public String albumName;
    public int block;
    public int channelId;
    public String clm;
    public int downloadType;
    public int episodeCount;
    public String imageUrl;
    public int order;
    public String source;
    public String tvId;
    public String vid;
    public String videoName;
    public String year;

}
