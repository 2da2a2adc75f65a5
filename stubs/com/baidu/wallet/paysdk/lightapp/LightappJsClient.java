// Stand-in for the pay SDK's light-app JS bridge "BLightApp" (com.baidu.wallet.paysdk.lightapp): not the SDK;
package com.baidu.wallet.paysdk.lightapp;

// it offers the page no native calls.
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
