/*
 * Serializable profile record that holds counts in two ways: fansCount and followCount as Strings,
 * beside the int fields followerCount and followingCount. The int fields read 0 when only the
 * Strings are filled. No serialVersionUID is declared.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * A user's space (uploader) information.
 */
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
    /** 空间类型：空或 "1" 为普通个人主页，其余为 V 空间 */
    public String spaceType;
    public int statusCount;
    public int type;
    public int verified;
    public int verifyType;
    public int videoCount;

}
