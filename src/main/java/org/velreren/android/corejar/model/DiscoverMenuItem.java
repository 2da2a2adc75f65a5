package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverMenuItem implements Serializable {

    public String business;
    public String downUrl;
    public String dynamicCount;
    public String dynamicUrl;
    public String groupId;
    public String groupPosition;
    public String hint;
    public String ico2;
    public String icoUrl;
    public String id;
    public int isNew;
    public int isReddot;
    public String menuId;
    public String menuName;
    public int menuType;
    public String orderId;
    public String pkgName;
    public String qiyiUri;
    public String show;
    public int showDot;
    public String thirdUri;
    public int type;
    public String updateStamp;
    public String updateTime;
    public String url;
    public String urlOpenType;

}
