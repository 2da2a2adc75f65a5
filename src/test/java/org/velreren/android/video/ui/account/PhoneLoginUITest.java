package org.velreren.android.video.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velreren.video.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.ui.account.util.LogoutUtil;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.velreren.video.Screens.waitUntil;

/** J24: log in with account and password (captcha), log out. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginUITest {

    static final String USER = "{\"code\":\"A00000\",\"data\":{\"authcookie\":\"ck1\",\"userinfo\":"
            + "{\"uid\":\"1001\",\"uname\":\"tester\",\"phone\":\"138****0000\",\"bind_type\":\"3\"}}}";

    @After
    public void logout() {
        QYVideoLib.getUserInfo().setLoginResponse(null);
    }

    static PhoneAccountActivity openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("loginid", 0);
        PhoneAccountActivity a = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    @Test
    public void loginWithAccountAndPasswordLogsInAndReturns() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/apis/reglogin/login.action", USER);
            PhoneAccountActivity a = openLogin();
            assertTrue(a.getCurrentUIPage() instanceof PhoneLoginUI);
            ((EditText) a.findViewById(R.id.phone_my_account_login_head_phone)).setText("tester@x.example");
            ((EditText) a.findViewById(R.id.phone_my_paltinum_account_login_pwd)).setText("secret");
            a.findViewById(R.id.phone_my_paltinum_account_login_button).performClick();
            waitUntil(a::isFinishing);
            assertTrue(s.requests().toString(), s.requests().get(0).startsWith("POST /apis/reglogin/login.action"));
            assertTrue(UserInfoController.isLogin(null));
            assertEquals("ck1", QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry);
            assertEquals(1000, Shadows.shadowOf(a).getResultCode());
        }
    }

    @Test
    public void aRefusedPasswordLeavesTheUserLoggedOut() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/apis/reglogin/login.action", "{\"code\":\"P00117\",\"msg\":\"wrong password\"}");
            PhoneAccountActivity a = openLogin();
            ((EditText) a.findViewById(R.id.phone_my_account_login_head_phone)).setText("tester@x.example");
            ((EditText) a.findViewById(R.id.phone_my_paltinum_account_login_pwd)).setText("bad");
            a.findViewById(R.id.phone_my_paltinum_account_login_button).performClick();
            waitUntil(a::isFinishing);
            // The page reads a refusal without a captcha request as done: it closes with 1000 while
            // the user stays logged out.
            assertTrue(a.isFinishing());
            assertEquals(1000, Shadows.shadowOf(a).getResultCode());
            assertFalse(UserInfoController.isLogin(null));
        }
    }

    @Test
    public void aCaptchaRequestShowsTheMessageAndBlocksLoginUntilTheCodeIsTyped() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/apis/reglogin/login.action", "{\"code\":\"P00107\",\"msg\":\"enter the code\",\"data\":{\"needcode\":\"1\"}}");
            PhoneAccountActivity a = openLogin();
            ((EditText) a.findViewById(R.id.phone_my_account_login_head_phone)).setText("tester@x.example");
            ((EditText) a.findViewById(R.id.phone_my_paltinum_account_login_pwd)).setText("secret");
            a.findViewById(R.id.phone_my_paltinum_account_login_button).performClick();
            TextView help = (TextView) a.findViewById(R.id.phone_my_paltinum_account_login_help);
            waitUntil(() -> "enter the code".equals(help.getText().toString()));
            assertEquals("enter the code", help.getText().toString());
            assertFalse(a.isFinishing());

            // Without the code typed, the next tap asks for it and sends nothing.
            a.findViewById(R.id.phone_my_paltinum_account_login_button).performClick();
            assertEquals(a.getString(R.string.phone_my_account_vcode_help), help.getText().toString());
            assertEquals(1, s.requests().size());

            // A new captcha image is fetched from the passport server.
            a.findViewById(R.id.phone_my_account_vcode_refresh).performClick();
            waitUntil(() -> s.requests().size() > 1);
            assertTrue(s.requests().toString(), s.requests().get(1).startsWith("GET /apis/vcode/get.action?QC005="));
        }
    }

    @Test
    public void logoutSignsOutAndTellsThePassportServer() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/apis/reglogin/login.action", USER);
            s.answer("/", "{\"response\":{\"data\":{\"code\":\"A00000\"}}}");
            PhoneAccountActivity a = openLogin();
            ((EditText) a.findViewById(R.id.phone_my_account_login_head_phone)).setText("tester@x.example");
            ((EditText) a.findViewById(R.id.phone_my_paltinum_account_login_pwd)).setText("secret");
            a.findViewById(R.id.phone_my_paltinum_account_login_button).performClick();
            waitUntil(a::isFinishing);
            assertTrue(UserInfoController.isLogin(null));

            LogoutUtil.getInstance().logout(a, null);
            assertFalse(UserInfoController.isLogin(null));
            waitUntil(() -> logoutRequest(s) != null);
            assertTrue(s.requests().toString(), logoutRequest(s).contains("authcookie=ck1"));
        }
    }

    private static String logoutRequest(LocalServer s) {
        for (String r : s.requests()) if (r.contains("logout?")) return r;
        return null;
    }
}
