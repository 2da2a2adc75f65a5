// Stand-in for the wallet SDK's key/value store (com.baidu.wallet.paysdk.storage): not the SDK; plain preferences.
package com.baidu.wallet.paysdk.storage;

import android.content.Context;

import com.baidu.wallet.base.datamodel.AccountManager;

public final class WalletStorage {
    private static final String PREFS = "wallet_storage";

    private WalletStorage() {
    }

    /** The key under which the logged-in user's interface data is kept; it names the user's token. */
    public static String getLoginDataKey(Context context) {
        return "wallet_interface_logindata_" + AccountManager.getInstance(context).getBfbToken();
    }

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
