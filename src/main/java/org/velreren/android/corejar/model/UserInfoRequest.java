package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoRequest implements Serializable {

    public String albumId;
    public String keepLoading;
    public String myUid;
    public String page;
    public String pageSize;
    public String sort;
    public String source;
    public String uid;
    public String userId;
    public String video;

}
