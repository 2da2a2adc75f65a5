package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * One item of a user's feed (timeline): who posted what.
 */
public class DynamicInfo implements Serializable {

    public String _id;
    public int feedCreateTime;
    public String feedId;
    public String feedType;
    public ResourceContent mResourceContent;
    public UserBrief mUserInfo;

}
