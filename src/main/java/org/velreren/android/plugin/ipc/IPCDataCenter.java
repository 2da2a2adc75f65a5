package org.velreren.android.plugin.ipc;

import java.io.Serializable;

/**
 * What the host tells its plugins about the user and the appstore, kept up to date from the beans
 * the plugins send (update).
 */
public class IPCDataCenter {
    private IPCDataUser user = new IPCDataUser();
    private IPCData4Appstore appstore = new IPCData4Appstore();

    /** The signed-in user as plugins see it. */
    public static class IPCDataUser implements Serializable {
        private static final long serialVersionUID = 1L;
        public boolean isLogin;
        public boolean isVip;
        public String account;
        public String userName;
        public String icon;
        public String authCookie;
        public String userId;
        public String phone;
        /** The signed-in user as the PPQ plugins read it. */
        public org.velreren.android.corejar.model.ppq.PPQUserInfo ppqUserInfo;
    }

    /** What the appstore plugin needs: the host's native library paths and the server environment. */
    public static class IPCData4Appstore implements Serializable {
        private static final long serialVersionUID = 1L;
        public int appEnv;
        public String libPathsJson;
    }

    public synchronized void update(IPCDataUser data) {
        if (data != null) {
            user = data;
        }
    }

    public synchronized void update(IPCData4Appstore data) {
        if (data != null) {
            appstore = data;
        }
    }

    public synchronized IPCData4Appstore getAppstoreData() {
        return appstore;
    }

    public synchronized boolean isLogin() {
        return user.isLogin;
    }

    public synchronized boolean isVip() {
        return user.isVip;
    }

    public synchronized String getAccount() {
        return user.account;
    }

    public synchronized String getUName() {
        return user.userName;
    }

    public synchronized String getUid() {
        return user.userId;
    }

    public synchronized String getCookieQencry() {
        return user.authCookie;
    }
}
