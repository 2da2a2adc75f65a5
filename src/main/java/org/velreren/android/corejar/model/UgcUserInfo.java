package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UgcUserInfo implements Serializable {

    public String avatar;
    public String creditRest;
    public String fansCount;
    public String followCount;
    public int followerCount;
    public int followingCount;
    public String iconUrl;
    public String id;
    public String name;
    public int status;
    public int statusCount;
    public int type;
    public int verified;
    public int verifyType;
    public int videoCount;

}
