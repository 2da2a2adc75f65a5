package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicInfo implements Serializable {

    public String _id;
    public int feedCreateTime;
    public String feedId;
    public String feedType;
    public String mResourceContent;
    public UserBrief mUserInfo;

}
