package org.velreren.android.corejar.model.appstore;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An app (APK) download: where from, where to and how far.
 */
public class DownloadAPK implements Serializable {

    public int apktype;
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
    public HashMap<String, String> params;
    public long speed;
    public int status;
    public long totalSize;
    public String version;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    /** Whether the whole file is there. */
    public boolean isComplete() {
        return totalSize > 0 && completeSize >= totalSize;
    }
}
