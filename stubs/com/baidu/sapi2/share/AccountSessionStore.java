// Stand-in for the account SDK's account sharing between apps (com.baidu.sapi2.share): not the SDK; it only
// keeps the last shared account in memory.
package com.baidu.sapi2.share;

import com.baidu.sapi2.SapiAccount;

public final class AccountSessionStore {
    private static final AccountSessionStore INSTANCE = new AccountSessionStore();
    private SapiAccount sharedAccount;

    private AccountSessionStore() {
    }

    public static AccountSessionStore getInstance() {
        return INSTANCE;
    }

    public synchronized void shareAccount(SapiAccount account) {
        this.sharedAccount = account;
    }

    public synchronized SapiAccount getSharedAccount() {
        return sharedAccount;
    }
}
