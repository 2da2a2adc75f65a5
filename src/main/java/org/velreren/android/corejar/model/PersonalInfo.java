package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * The passport's personal information of the user: profile, VIP membership and the user
 * record of the edit page.
 */
public class PersonalInfo implements Serializable {

    /** The user's profile. */
    public static class User implements Serializable {
        public String userId;
        public String uname;
        public String nickname;
        public String loginName;
        public String phone;
        public String mobile;
        public String phoneVerifyId;
        public String email;
        public String icon;
        public String iconUrl;
        public String accountType;
        public String birthday;
        public String gender;
        public String city;
        public String province;
        public String edu;
        public String industry;
        public String work;
        public String realName;
        public String selfIntro;
        public String intro;
        public String brief;
        public String timestamp;
    }

    /** The profile as the login reply is built from it. */
    public User profile;

    /** The profile as the edit page shows it. */
    public User user;

    public String vipCode;
    public String vipType;
    public VipInfo vipDetail;
}
