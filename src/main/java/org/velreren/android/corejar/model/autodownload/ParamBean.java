package org.velreren.android.corejar.model.autodownload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamBean implements Serializable {

    public String albumName;
    public String block;
    public String channelId;
    public String clm;
    public String downloadType;
    public String episodeCount;
    public String imageUrl;
    public String order;
    public String source;
    public String tvId;
    public String vid;
    public String videoName;
    public String year;

}
