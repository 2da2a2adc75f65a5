package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavorItem implements Serializable {

    public long addTime;
    public String albumId;
    public String albumImageUrl;
    public String albumName;
    public int allSet;
    public int channelId;
    public int charge;
    public String collectId;
    public String collectType;
    public boolean hasReminder;
    public String img;
    public String img220x124;
    public int isSeries;
    public int purchaseType;
    public String qipuId;
    public FavorReminder reminder;
    public int status;
    public String subKey;
    public int subType;
    public String subkey;
    public String tvFocus;
    public String tvId;
    public int ugc;
    public String uploader;
    public String videoDuration;
    public String videoImageUrl;
    public String videoName;
    public int videoOrder;
    public long videoPlayTime;
    public String vv;

}
