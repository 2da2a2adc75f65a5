package org.velreren.android.corejar.model.appstore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadAPK implements Serializable {

    public int apktype;
    public boolean complete;
    public long completeSize;
    public String downloadUrl;
    public int downloadWay;
    public String errorCode;
    public String fid;
    public String fileAbsPath;
    public String id;
    public int mNeedDel;
    public String name;
    public String packageName;
    public String params;
    public String speed;
    public int status;
    public long totalSize;
    public String version;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public boolean isComplete() {
        return complete;
    }
}
