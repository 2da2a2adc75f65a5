/*
 * Logs in through the password page of PhoneAccountActivity against a LocalServer and checks what
 * follows: the stored login and result code, the bind page for a user without a phone, a refused
 * password, a captcha request and the settings log-out. openLogin builds the page with loginid 0
 * and idles the looper; typeAndLogIn fills in account and password and taps login. logIn chains
 * the two and waits for the login, so other tests use it to start as a logged-in user. The shared
 * login is cleared after each test.
 */
package org.velreren.android.video.ui.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.database.DataBaseFactory;
import org.velreren.android.video.controllerlayer.UserInfoController;
import org.velreren.android.video.activitys.PhoneSettingNewActivity;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.velreren.video.Screens.waitUntil;

/** Log in with account and password (captcha), log out. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginUITest {

    /**
     * USER answers as user 1001 with cookie ck1, phone 13800000000 and bind_type 3; other tests
     * derive answers from it by blanking the phone or changing the bind type.
     */
    public static final String USER = "{\"code\":\"A00000\",\"data\":{\"authcookie\":\"ck1\",\"userinfo\":"
            + "{\"uid\":\"1001\",\"uname\":\"tester\",\"phone\":\"13800000000\",\"bind_type\":\"3\"}}}";

    @After
    public void logout() {
        QYVideoLib.getUserInfo().setLoginResponse(null);
    }

    /** Logs in through the login page, as a user does, with the test's server answering the login. */
    public static void logIn(LocalServer s, String answer) {
        // The answer is registered before the page opens, so it is in place when the login tap
        // sends its request.
        s.answer("/apis/reglogin/login.action", answer);
        PhoneAccountActivity a = openLogin();
        typeAndLogIn(a);
        waitUntil(() -> UserInfoController.isLogin(null));
    }

    private static void typeAndLogIn(PhoneAccountActivity a) {
        ((EditText) a.findViewById(R.id.phone_my_account_login_head_phone)).setText("tester@x.example");
        ((EditText) a.findViewById(R.id.phone_my_paltinum_account_login_pwd)).setText("secret");
        a.findViewById(R.id.phone_my_paltinum_account_login_button).performClick();
    }

    static PhoneAccountActivity openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("loginid", 0);
        PhoneAccountActivity a = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // One second of looper time lets the page finish its start-up work before the fields are
        // filled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    @Test
    public void loginWithAccountAndPasswordLogsInAndReturns() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/apis/reglogin/login.action", USER);
            PhoneAccountActivity a = openLogin();
            assertTrue(a.getCurrentUIPage() instanceof PhoneLoginUI);
            typeAndLogIn(a);
            // USER has a phone and bind_type 3, and the test expects such a login to finish the
            // page with result code 1000.
            waitUntil(a::isFinishing);
            // Only the first logged request is checked, so the login POST must be the page's first
            // request.
            assertTrue(s.requests().toString(), s.requests().get(0).startsWith("POST /apis/reglogin/login.action"));
            assertTrue(UserInfoController.isLogin(null));
            assertEquals("ck1", QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry);
            assertEquals(1000, Shadows.shadowOf(a).getResultCode());
            // the user, who has no VIP, is kept for the next start
            waitUntil(() -> "1001".equals(DataBaseFactory.mUserOp.queryUser().getLoginResponse().getUserId()));
            // The database write is polled for separately, since it may land after the page has
            // finished.
            assertEquals("ck1", DataBaseFactory.mUserOp.queryUser().getLoginResponse().cookie_qencry);
        }
    }

    @Test
    public void aUserWithoutAPhoneGetsTheBindTextsOnceAndThenTheBindPage() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // an answer without guid: the bind type and texts sit in data itself
            s.answer("/apis/user/bind_type.action", "{\"code\":\"A00000\",\"data\":{\"bind_type\":\"1\",\"choose_content\":\"VIP news\",\"privilege_content\":\"7 VIP days\"}}");
            // The login answer drops the phone and sets bind_type 1, which is expected to lead to
            // the bind page instead of finishing.
            s.answer("/apis/reglogin/login.action", USER.replace("13800000000", "").replace("\"bind_type\":\"3\"", "\"bind_type\":\"1\""));
            PhoneAccountActivity a = openLogin();
            typeAndLogIn(a);
            waitUntil(() -> a.getCurrentUIPage() instanceof PhoneBindPhoneNumberUI);
            assertTrue(String.valueOf(a.getCurrentUIPage()), a.getCurrentUIPage() instanceof PhoneBindPhoneNumberUI);
            // The privilege_content text from the bind_type answer must be shown on the bind page.
            assertTrue(Screens.texts(a).contains("7 VIP days"));
            // Counting every bind_type.action request makes a second fetch of the texts fail the
            // test.
            assertEquals(s.requests().toString(), 1, s.requests().stream().filter(r -> r.contains("bind_type.action")).count());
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
            // The wait ends when the loading dialog is dismissed after the refusal has been
            // handled.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            // A refusal without a captcha request is no login: the page stays open for another try.
            assertEquals(1, s.requests().size());
            assertFalse(a.isFinishing());
            assertFalse(UserInfoController.isLogin(null));
        }
    }

    @Test
    public void aCaptchaRequestShowsTheMessageAndBlocksLoginUntilTheCodeIsTyped() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // needcode 1 in data marks the refusal as a captcha request, and the test expects its
            // msg in the help text.
            s.answer("/apis/reglogin/login.action", "{\"code\":\"P00107\",\"msg\":\"enter the code\",\"data\":{\"needcode\":\"1\"}}");
            PhoneAccountActivity a = openLogin();
            ((EditText) a.findViewById(R.id.phone_my_account_login_head_phone)).setText("tester@x.example");
            ((EditText) a.findViewById(R.id.phone_my_paltinum_account_login_pwd)).setText("secret");
            a.findViewById(R.id.phone_my_paltinum_account_login_button).performClick();
            TextView help = (TextView) a.findViewById(R.id.phone_my_paltinum_account_login_help);
            waitUntil(() -> "enter the code".equals(help.getText().toString()));
            assertEquals("enter the code", help.getText().toString());
            assertFalse(a.isFinishing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the login's loading dialog is gone

            // Without the code typed, the next tap asks for it and sends nothing.
            a.findViewById(R.id.phone_my_paltinum_account_login_button).performClick();
            // The second tap is checked without waiting: the help text changes at once and the
            // request count stays at 1, so no login was sent.
            assertEquals(a.getString(R.string.phone_my_account_vcode_help), help.getText().toString());
            assertEquals(1, s.requests().size());

            // A new captcha image is fetched from the passport server.
            a.findViewById(R.id.phone_my_account_vcode_refresh).performClick();
            waitUntil(() -> s.requests().size() > 1);
            // The refresh fetch is the second logged request, and its query starts with QC005.
            assertTrue(s.requests().toString(), s.requests().get(1).startsWith("GET /apis/vcode/get.action?QC005="));
        }
    }

    @Test
    public void theSettingsLogOutRowAsksFirstAndItsConfirmSignsOutAndTellsThePassportServer() throws Exception {
        try (LocalServer s = new LocalServer()) {
            logIn(s, USER);
            // This answer is added only after logIn has finished, and it serves the logout call
            // that the confirm makes.
            s.answer("/", "{\"response\":{\"data\":{\"code\":\"A00000\"}}}");
            PhoneSettingNewActivity settings = Robolectric.buildActivity(PhoneSettingNewActivity.class).setup().get();
            // Negative comes first: cancelling must keep the login, then the positive confirm must
            // clear it, which the assert checks for each button.
            for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
                settings.findViewById(R.id.logoutTxt).performClick();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
                // Idling runs the dialog's click handling before the login state is read.
                ShadowLooper.idleMainLooper();
                assertEquals(button == DialogInterface.BUTTON_NEGATIVE, UserInfoController.isLogin(null));
            }
            // The passport server is told after the local sign-out, so the logout request is
            // polled for; it must carry the ck1 cookie from USER.
            waitUntil(() -> logoutRequest(s) != null);
            assertTrue(s.requests().toString(), logoutRequest(s).contains("authcookie=ck1"));
        }
    }

    private static String logoutRequest(LocalServer s) {
        // Returns the first request containing logout?, or null while none has arrived.
        for (String r : s.requests()) if (r.contains("logout?")) return r;
        return null;
    }
}
