// Stand-in for the Baidu account (sign-in) SDK: never logged in.
package com.baidu.sapi2;

public class SapiAccountManager {
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();

    /** The signed-in account; there never is one here. */
    public static class SapiAccount {
        public String uid;
        public String bduss;
        public String displayname;
    }

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public void init(Object configuration) {
    }

    public boolean isLogin() {
        return false;
    }

    public SapiAccount getSession() {
        return null;
    }
}
