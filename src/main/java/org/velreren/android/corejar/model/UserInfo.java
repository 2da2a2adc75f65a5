package org.velreren.android.corejar.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Observable;

/**
 * The current user: account, login state and the passport's login reply. Observers hear of
 * each change of the login state or reply.
 */
public class UserInfo extends Observable implements Serializable {

    /** The passport's reply to a login: identity, cookie and profile. */
    public static class LoginResponse implements Serializable {

        private String userId;

        /** The passport cookie; every signed-in request sends it. */
        public String cookie_qencry;
        public String uname;
        public String icon;
        public String phone;
        public String email;
        public String accountType;
        public String birthday;
        public String gender;
        public String city;
        public String province;
        public String edu;
        public String industry;
        public String work;
        public String real_name;
        public String self_intro;
        public String bind_type;
        public String accept_notice;
        public String presentVipCode;
        public String presentVipMsg;
        public String privilege_content;
        public String choose_content;
        public String msg;
        public String loginState;
        public PrListData mPrListData = new PrListData();
        public VipInfo vip;
        public UgcUserInfo mUgcInfo;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /** Result of a login call. */
    public enum Status {
        SUCCESS,
        FAILED,
        NET_ERROR
    }

    private String userAccount;
    private String password;
    private UserStatus userStatus = UserStatus.LOGOUT;
    private LoginResponse loginResponse;
    private Status status;
    private int snsType = -1;
    private int currentDayDownloadCount;
    private boolean presentVipStatus;
    private String qc_token;

    /** Whether the user may get a VIP present by binding a phone number. */
    public boolean isVipQualified;

    /** The user's bound share accounts, by platform. */
    public HashMap<String, ShareBindInfo> mBindMap;

    /** Text about the user's VIP state, shown on the account pages. */
    public String VipPrompt;

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(UserStatus userStatus) {
        this.userStatus = userStatus;
        changed();
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
        changed();
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getSNSType() {
        return snsType;
    }

    public void setSNSType(int snsType) {
        this.snsType = snsType;
    }

    public int getCurrentDayDownloadCount() {
        return currentDayDownloadCount;
    }

    public void setCurrentDayDownloadCount(int count) {
        this.currentDayDownloadCount = count;
    }

    public boolean isPresentVipStatus() {
        return presentVipStatus;
    }

    public void setPresentVipStatus(boolean presentVipStatus) {
        this.presentVipStatus = presentVipStatus;
    }

    public String getQc_token() {
        return qc_token;
    }

    public void setQc_token(String qc_token) {
        this.qc_token = qc_token;
    }

    /** The passport cookie of the login reply, or "". */
    public String getAuthFromLoginResponse() {
        return loginResponse == null || loginResponse.cookie_qencry == null ? "" : loginResponse.cookie_qencry;
    }

    public String getAuthCookie() {
        return getAuthFromLoginResponse();
    }

    /** The token to log in again with: the stored token, else the login reply's cookie. */
    public String getAuth() {
        if (qc_token != null && qc_token.length() > 0) {
            return qc_token;
        }
        return getAuthFromLoginResponse();
    }

    public String getNickname() {
        return loginResponse == null ? null : loginResponse.uname;
    }

    private void changed() {
        setChanged();
        notifyObservers(this);
    }
}
