// Stand-in for the pay SDK's light-app login cookie sync (com.baidu.wallet.paysdk.lightapp): not the SDK.
// Called with no page cookie, it puts the wallet's login token (if any) in the BDUSS cookie of the wallet
// domains; a page's own cookie is left as it is.
package com.baidu.wallet.paysdk.lightapp;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.baidu.wallet.api.BaiduWallet;

public final class LightappLoginSync {
    private static final String[] DOMAINS = {".baidu.com", ".nuomi.com", ".baifubao.com"};

    private LightappLoginSync() {
    }

    public static void syncLogin(Context context, String cookie) {
        if (cookie != null) {
            return;
        }
        BaiduWallet wallet = BaiduWallet.getInstance();
        if (!wallet.isLogin() || wallet.getLoginType() != 0) {
            return;
        }
        String token = wallet.getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        for (String domain : DOMAINS) {
            cm.setCookie(domain, "BDUSS=" + token + "; domain=" + domain + "; path=/");
        }
    }
}
