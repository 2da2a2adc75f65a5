// Stand-in for the wallet SDK's WebView base (com.baidu.wallet.core.webmanager): not the SDK; a plain WebView
// with plain clients.
package com.baidu.wallet.core.webmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SafeWebView extends WebView {
    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class SafeWebViewClient extends WebViewClient {
    }

    public static class SafeChromeClient extends WebChromeClient {
    }
}
