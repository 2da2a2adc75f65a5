package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageInfo implements Serializable {

    public String category;
    public List<Object> contents;
    public boolean followMessage;
    public String msgId;
    public String payId;
    public String qpid;
    public int readStatus;
    public boolean relatedInfo;
    public String source;
    public List<Object> strings;
    public String subType;
    public boolean suggest;
    public List<Object> tags;
    public String time;
    public String type;
    public boolean upgradeInfo;
    public String url;
    public boolean vipNews;

    public boolean isFollowMessage() {
        return followMessage;
    }

    public boolean isRelatedInfo() {
        return relatedInfo;
    }

    public boolean isSuggest() {
        return suggest;
    }

    public boolean isUpgradeInfo() {
        return upgradeInfo;
    }

    public boolean isVipNews() {
        return vipNews;
    }
}
