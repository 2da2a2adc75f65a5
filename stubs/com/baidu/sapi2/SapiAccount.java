// Stand-in for the account SDK's signed-in account (com.baidu.sapi2): not the SDK.
package com.baidu.sapi2;

public class SapiAccount {
    public String uid;
    public String bduss;
    public String ptoken;
    public String stoken;
    public String displayname;
    public String username;

    /** What a silent re-login would need; nothing here ever re-logs in. */
    public static class ReloginCredentials {
        public String account;
        public String accountType;
        public String password;
        public String ubi;
    }
}
