/*
 * Serializable user record extending BaseUserInfo, whose public profile, follow-count and
 * verification fields callers fill directly. Only log starts non-null, as an empty string. Because
 * no serialVersionUID is declared, changing the fields changes the default serialization id.
 */
package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * 关注用户信息，以及活动用户信息等都会使用到
 */
@SuppressWarnings("serial") 
public class ActiviteUserInfo extends BaseUserInfo
  implements Serializable
{
  public String _id;
  public String background;
  public int card_type;
  public int card_subshow_type;
  public String fgtwUser;
  public int followerCount;
  public int followingCount;
  public int friendsType;
  public int gender;
  public String iconUrl;// 头像
  public String id;// 用户id
  public String introduce;
  public String log = "";
  public String name;// 用户名称
  public String profileUrl;//微吧推荐个人主页URL.[客户端使用]
  public String self_intro;
  public int timelineCount;
  public String uid;
  public int user_type; // 等级
  public String vip;// vip信息
  public int verified;
  public String verifiedReason;
  public int verify_type;
  public int videoCount;


  public String avatar;
}
