/*
 * Serializable argument holder with no logic; keepLoading is the only boolean, and every other
 * field is a String, page and pageSize included.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * The arguments of a user space request.
 */
public class UserInfoRequest implements Serializable {

    public String albumId;
    public boolean keepLoading;
    public String myUid;
    public String page;
    public String pageSize;
    public String sort;
    public String source;
    public String uid;
    public String userId;
    public String video;

}
