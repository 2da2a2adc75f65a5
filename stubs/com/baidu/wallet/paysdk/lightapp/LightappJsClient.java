// Stand-in for the pay SDK's light-app JS bridge "BLightApp" (com.baidu.wallet.paysdk.lightapp): not the SDK;
// it offers the page no native calls.
package com.baidu.wallet.paysdk.lightapp;

import android.app.Activity;
import android.webkit.WebView;

public class LightappJsClient {
    private final Activity activity;
    private final WebView webView;
    private final String url;

    public LightappJsClient(Activity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }
}
