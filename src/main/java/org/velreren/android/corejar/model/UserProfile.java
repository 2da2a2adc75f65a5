/*
 * Serializable profile summary; gender starts at -1, so an unset value falls in the unknown case,
 * and the counts are ints that read 0 until set.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * 用户空间头部的概要：封面、头像、认证、性别和各项计数
 */
public class UserProfile implements Serializable {

    public String uid;
    public String name;
    public String coverUrl;
    public String iconUrl;
    /** 0 女，1 男，其余未知 */
    public int gender = -1;
    public boolean verified;
    public int verifyType;
    public int statusCount;
    public int fansCount;
    public int followCount;
    public int fellCount;
}
