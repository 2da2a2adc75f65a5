/*
 * A profile bean with plain getters and setters for every field. It also holds a nested
 * UserSettings that can never be null: the field starts with a fresh instance, and the setter
 * replaces null with a new default one. Callers can therefore chain getUserSettings().isBlocked()
 * without a null check.
 */
package org.velreren.android.corejar.model.ppq;

import java.io.Serializable;

/**
 * 拍拍圈用户资料
 */
public class PPQUserInfo implements Serializable {

    private String uid;
    private String accountName;
    private String nick;
    private String icon;
    private String gender;
    private long birthday;
    private String signature;
    private String province;
    private String city;
    private String bindPhone;
    private String token;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public long getBirthday() { return birthday; }
    public void setBirthday(long birthday) { this.birthday = birthday; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getBindPhone() { return bindPhone; }
    public void setBindPhone(String bindPhone) { this.bindPhone = bindPhone; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }

    /**
     * What the user allows on their timeline: whether the feed is open to others, whether
     * comments need a typed message (restricted), and whether the viewer is blocked.
     */
    public static class UserSettings implements Serializable {
        /**
         * The defaults are feed open, not restricted and not blocked. A user whose settings were
         * never loaded looks fully open.
         */
        private boolean feedOpen = true;
        private boolean restricted;
        private boolean blocked;

        public boolean isFeedOpen() { return feedOpen; }
        public void setFeedOpen(boolean feedOpen) { this.feedOpen = feedOpen; }
        public boolean isRestricted() { return restricted; }
        public void setRestricted(boolean restricted) { this.restricted = restricted; }
        public boolean isBlocked() { return blocked; }
        public void setBlocked(boolean blocked) { this.blocked = blocked; }
    }

    /**
     * Starts as a default instance, so a newly built user info already answers every settings
     * query.
     */
    private UserSettings userSettings = new UserSettings();

    public UserSettings getUserSettings() { return userSettings; }
    /**
     * Passing null resets the settings to the defaults rather than storing null.
     */
    public void setUserSettings(UserSettings userSettings) { this.userSettings = userSettings == null ? new UserSettings() : userSettings; }
}
