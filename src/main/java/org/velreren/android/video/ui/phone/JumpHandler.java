/*
 * Supplies the WebViewClient for the yuanbao page. Null URLs and http or https links stay in the
 * WebView; a link with any other scheme is handed to the system as an ACTION_VIEW intent started
 * from the stored activity.
 */
package org.velreren.android.video.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.teldetix.video.ad.ui.WebClientFactory;

/**
 * 元宝页网页的跳转：http(s) 链接在原处打开，其它协议的链接交给系统处理
 */
class JumpHandler extends WebClientFactory {
    private final Activity activity;

    JumpHandler(PhoneYuanbaoUi page, Activity activity) {
        this.activity = activity;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself; returning true tells it
                // the link was dealt with here.
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // startActivity throws when no app can open the scheme; the link is still reported
                // as handled, so the WebView does not try to load it.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // no app for this link
                }
                return true;
            }
        };
    }
}
