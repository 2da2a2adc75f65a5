/*
 * Tests the light app web page opened through the wallet's H5 entry. openLightApp builds the
 * activity from the intent the entry started. The tests then inspect the WebView's shadow, or call
 * a new CustomWebViewClient bound to that activity directly. URL routing and certificate answers
 * are checked on the client without loading any real page. The debug switch on the wallet
 * singleton decides the certificate answer.
 */
package com.baidu.wallet.paysdk.ui;

import android.app.Application;
import android.content.Intent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.core.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LightappBrowseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private LightappBrowseActivity openLightApp(String url) {
        BaiduWallet.getInstance().openH5Module(app, url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(LightappBrowseActivity.class, intent).setup().get();
    }

    private static WebView webView(LightappBrowseActivity activity) {
        return (WebView) activity.findViewById(ResUtils.id(activity, "cust_webview"));
    }

    /** Records which way the page answered a certificate error. */
    static class Answer extends SslErrorHandler {
        /**
         * Calls are kept in order, so one list shows which answer came under each debug setting.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void proceed() {
            calls.add("proceed");
        }

        @Override
        public void cancel() {
            calls.add("cancel");
        }
    }

    @Test
    public void lightAppOpenedFromHostAppLoadsItsPageWithTheJsBridge() {
        LightappBrowseActivity activity = openLightApp("http://h5.example/app");
        ShadowWebView web = shadowOf(webView(activity));

        // The entry's URL reaches the WebView unchanged, and the page registers a JavaScript
        // interface named BLightApp.
        assertEquals("http://h5.example/app", web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("BLightApp"));
        assertFalse(activity.isFinishing());

        // Built without the entry's intent there is no URL, and the page finishes itself during
        // setup.
        LightappBrowseActivity noUrl = Robolectric.buildActivity(LightappBrowseActivity.class).setup().get();
        assertTrue(noUrl.isFinishing());
    }

    @Test
    public void phoneMailAndOtherSchemesLeaveTheWebViewWhileWebLinksStay() {
        LightappBrowseActivity activity = openLightApp("http://h5.example/app");
        WebView web = webView(activity);
        // A separate client on the same activity lets each URL's routing be checked on its own.
        LightappBrowseActivity.CustomWebViewClient client = new LightappBrowseActivity.CustomWebViewClient(activity);

        // A true result means the WebView does not load the URL; phone links go to the dialer
        // instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:help@h5.example"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto address is passed, without its scheme, as the first entry of the EXTRA_EMAIL
        // array.
        assertEquals("help@h5.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Another non-web scheme becomes a plain ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "bdwallet://pay"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // https links return false and stay in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://h5.example/next"));
    }

    @Test
    public void certificateErrorsAreAcceptedOnlyInTheTestEnvironment() {
        LightappBrowseActivity activity = openLightApp("http://h5.example/app");
        LightappBrowseActivity.CustomWebViewClient client = new LightappBrowseActivity.CustomWebViewClient(activity);
        Answer answer = new Answer();

        // The debug switch is global, so it is turned off again at the end for the tests that
        // follow.
        BaiduWallet.getInstance().setDebugOn(app, false);
        // The SslError argument is null. The answer follows the debug switch: cancel when off,
        // proceed when on.
        client.onReceivedSslError(webView(activity), answer, null);
        BaiduWallet.getInstance().setDebugOn(app, true);
        client.onReceivedSslError(webView(activity), answer, null);
        BaiduWallet.getInstance().setDebugOn(app, false);

        assertEquals("[cancel, proceed]", answer.calls.toString());
    }
}
