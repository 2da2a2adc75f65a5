/*
 * Plain serializable holder of one menu entry's settings; the fields carry no logic, and only
 * showStatus starts at a non-zero value.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * One entry (or group) of the discovery page's menu.
 */
public class DiscoverMenuItem implements Serializable {

    /** 0 hides the entry. */
    public int showStatus = 1;

    public int business;
    public String downUrl;
    public int dynamicCount;
    public String dynamicUrl;
    public int groupId;
    public int groupPosition;
    public String hint;
    public String ico2;
    public String icoUrl;
    public String id;
    /**
     * isNew, isReddot and showDot are int flags rather than booleans, and nothing here limits
     * their values.
     */
    public int isNew;
    public int isReddot;
    public int menuId;
    public String menuName;
    public int menuType;
    public int orderId;
    public String pkgName;
    public String qiyiUri;
    public int showDot;
    public String thirdUri;
    public int type;
    public String updateStamp;
    public String updateTime;
    public String url;
    public int urlOpenType;

}
