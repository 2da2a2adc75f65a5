/*
 * Tests third-party login and SNS binding on PhoneAccountActivity without a real web page. The
 * login tests open the login page, reach the provider popup through tapOtherWays and pick a
 * provider. They then use bridge to feed a passport answer straight into the WebView's GETHTML
 * JavaScript interface, as if the page had produced it. That answer decides whether the activity
 * finishes logged in or returns to PhoneLoginUI. The binding test logs in first and only checks
 * the URL loaded into login_webview, and the After method clears the login response between tests.
 */
package org.velreren.android.video.ui.account;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.velreren.video.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.video.controllerlayer.UserInfoController;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import com.velreren.video.Screens;

/** Third-party login through the passport's login page and its JS bridge; SNS binding. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSNSLoginTest {

    @After
    public void logout() {
        QYVideoLib.getUserInfo().setLoginResponse(null);
    }

    /**
     * Sends a raw DOWN then UP touch at (1, 1), both with one timestamp, instead of performClick,
     * so the view's touch handling receives a full gesture.
     */
    private static void tapOtherWays(PhoneAccountActivity a) {
        View other = a.findViewById(R.id.phone_my_account_login_other_way);
        long t = SystemClock.uptimeMillis();
        other.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        other.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Looks up the object registered as GETHTML on the shadow WebView and calls its
     * getHtmlBody(String) by reflection, made accessible first. If the interface is absent,
     * getClass throws a NullPointerException; if the method is missing, a NoSuchMethodException is
     * thrown; either way the test fails.
     */
    private static void bridge(WebView web, String html) throws Exception {
        Object js = Shadows.shadowOf(web).getJavascriptInterface("GETHTML");
        Method m = js.getClass().getDeclaredMethod("getHtmlBody", String.class);
        m.setAccessible(true);
        m.invoke(js, html);
    }

    @Test
    public void weiboLoginLoadsThePassportPageAndLogsInFromItsAnswer() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Answered so that a user-info request after the passport reply gets uid 7, the same
            // uid as the bridged body.
            s.answer("/apis/user/info.action", "{\"code\":\"A00000\",\"data\":{\"userinfo\":{\"uid\":\"7\",\"uname\":\"weibo user\",\"phone\":\"13800000000\"}}}");
            PhoneAccountActivity a = PhoneLoginUITest.openLogin();
            tapOtherWays(a);
            // The popup is read from the application shadow as the latest popup shown anywhere, so
            // it has to be taken right after tapOtherWays.
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(R.id.phone_login_sina_mini).performClick();
            assertTrue(a.getCurrentUIPage() instanceof PhoneSNSLogin);

            WebView web = (WebView) a.findViewById(R.id.sns_login_webview);
            String url = Shadows.shadowOf(web).getLastLoadedUrl();
            // The ampersands on both sides make the check match type=1 as a whole parameter, so a
            // value such as type=10 would not pass.
            assertTrue(url, url.contains("/apis/thirdparty/mobile_login.action?") && url.contains("&type=1&"));

            // The JSON sits inside a head and body as page HTML would; code A00000 leads to a
            // login whose authcookie sns1 becomes cookie_qencry, as the last assertion checks.
            bridge(web, "<head></head><body>{\"code\":\"A00000\",\"data\":{\"authcookie\":\"sns1\",\"uid\":\"7\",\"bind_type\":\"0\"}}</body>");
            // The activity finishes asynchronously after the bridge call, so the test waits before
            // asserting.
            Screens.waitUntil(a::isFinishing);
            assertTrue(a.isFinishing());
            assertTrue(UserInfoController.isLogin(null));
            assertEquals("sns1", QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry);
        }
    }

    @Test
    public void aRefusedAuthorisationGoesBackToTheLoginPageWhereAnotherProviderCanBeTried() throws Exception {
        try (LocalServer s = new LocalServer()) {
            PhoneAccountActivity a = PhoneLoginUITest.openLogin();
            tapOtherWays(a);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.phone_login_qq_mini).performClick();
            WebView web = (WebView) a.findViewById(R.id.sns_login_webview);
            // A non-A00000 code, here P00801 with a msg, must send the activity back to the login
            // page; idling the main looper lets the posted page switch run before the check.
            bridge(web, "<head></head><body>{\"code\":\"P00801\",\"msg\":\"denied\"}</body>");
            ShadowLooper.idleMainLooper();
            assertTrue(a.getCurrentUIPage() instanceof PhoneLoginUI);
            assertTrue(!UserInfoController.isLogin(null));

            // trying another provider loads that provider's page
            tapOtherWays(a);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.phone_login_sina_mini).performClick();
            assertTrue(a.getCurrentUIPage() instanceof PhoneSNSLogin);
            String url = Shadows.shadowOf((WebView) a.findViewById(R.id.sns_login_webview)).getLastLoadedUrl();
            // After the refused attempt with phone_login_qq_mini, choosing phone_login_sina_mini
            // must load a URL with that provider's type=1.
            assertTrue(url, url.contains("&type=1&"));
        }
    }

    @Test
    public void bindingWeiboOpensThePassportPageOverHttps() throws Exception {
        try (LocalServer s = new LocalServer()) {
            PhoneUnderLoginUITest.logIn(s);
            PhoneAccountActivity a = PhoneUnderLoginUITest.open(PhoneAccountActivity.PHONE_ACC_MANAGEMENT);
            a.findViewById(R.id.tv_gone_login).performClick();
            a.findViewById(R.id.phone_account_snsbind_sinaWeibo).performClick();
            assertTrue(a.getCurrentUIPage() instanceof PhoneSNSBind);
            String url = Shadows.shadowOf((WebView) a.findViewById(R.id.login_webview)).getLastLoadedUrl();
            // Binding needs an https URL on the oauth path carrying the logged-in user's
            // authcookie ck1.
            assertTrue(url, url.startsWith("https://") && url.contains("/sns/oauth.php?") && url.contains("authcookie=ck1"));
        }
    }
}
