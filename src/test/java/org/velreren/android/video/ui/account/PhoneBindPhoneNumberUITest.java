/*
 * Walks PhoneAccountActivity's phone pages against a LocalServer that answers the passport
 * endpoints. The path runs from the bind page (number, picture code, agreement checkbox) to the
 * SMS code page and then the password page. The first test registers from the login page's
 * register button and checks the cookie from the registration answer ends up logged in. The second
 * binds a number for a logged-in user and expects result code 3333; the third registers with
 * registerid 3 and expects a presentVip request. Each step waits for the next page, and the shared
 * login is cleared after each test.
 */
package org.velreren.android.video.ui.account;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velreren.video.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.video.controllerlayer.UserInfoController;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import com.velreren.video.Screens;

/** Register with a phone number: image captcha, SMS code, then a password; the new account is logged in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindPhoneNumberUITest {

    @After
    public void logout() {
        QYVideoLib.getUserInfo().setLoginResponse(null);
    }

    @Test
    public void registerByPhoneVerifiesTheSmsCodeSetsThePasswordAndLogsIn() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/apis/phone/verify_cellphone.action", "{\"code\":\"A00000\"}");
            s.answer("/apis/phone/send_cellphone_authcode.action", "{\"code\":\"A00000\"}");
            s.answer("/apis/phone/check_authcode.action", "{\"code\":\"A00000\"}");
            // The authcookie here is what the test later expects as cookie_qencry in the logged-in
            // user.
            s.answer("/apis/reglogin/cellphone_reg.action", "{\"code\":\"A00000\",\"data\":{\"authcookie\":\"ck9\",\"uid\":\"9\"}}");
            s.answer("/apis/user/info.action", "{\"code\":\"A00000\",\"data\":{\"userinfo\":{\"uid\":\"9\",\"uname\":\"new\",\"phone\":\"13800000000\"}}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
            // loginid 0 opens the login page first; its register button leads to the bind page, as
            // the assert after the tap checks.
            intent.putExtra("loginid", 0);
            PhoneAccountActivity a = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
            // One second of looper time lets start-up work finish before the register tap.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            a.findViewById(R.id.register).performClick();
            assertTrue(a.getCurrentUIPage() instanceof PhoneBindPhoneNumberUI);
            // the picture code comes from the passport server
            Screens.waitUntil(() -> s.requests().toString().contains("GET /apis/sendVcode.action?type="));
            // waitUntil's own result is not checked, so this assert is what fails, showing the
            // request log, when no picture-code request arrived.
            assertTrue(s.requests().toString(), s.requests().toString().contains("GET /apis/sendVcode.action?type="));
            ((EditText) a.getCurrentUIPage().getView().findViewById(R.id.et_phone_number)).setText("13800000000");
            ((EditText) a.getCurrentUIPage().getView().findViewById(R.id.et_vcode)).setText("x7k2");
            ((CheckBox) a.getCurrentUIPage().getView().findViewById(R.id.cb_protocol)).setChecked(true);
            // With number, picture code and agreement set, the test expects submit to move to the
            // SMS code page, which the next two lines wait for and check.
            a.getCurrentUIPage().getView().findViewById(R.id.tv_submit).performClick();
            Screens.waitUntil(() -> a.getCurrentUIPage() instanceof PhoneVerifyCodeUI);
            assertTrue(a.getCurrentUIPage() instanceof PhoneVerifyCodeUI);

            ((EditText) a.getCurrentUIPage().getView().findViewById(R.id.et_verify_code)).setText("123456");
            a.getCurrentUIPage().getView().findViewById(R.id.tv_submit).performClick();
            // check_authcode answers A00000 for the typed 123456, and the password page is
            // expected next.
            Screens.waitUntil(() -> a.getCurrentUIPage() instanceof PhoneSettingPwdUI);
            assertTrue(s.requests().toString(), a.getCurrentUIPage() instanceof PhoneSettingPwdUI);

            ((EditText) a.getCurrentUIPage().getView().findViewById(R.id.et_passwd)).setText("secret12");
            a.getCurrentUIPage().getView().findViewById(R.id.tv_submit).performClick();
            // Registration, the user info fetch and the login follow this tap; the page finishing
            // marks the end of the flow.
            Screens.waitUntil(a::isFinishing);

            String check = null;
            // The loop keeps the last matching request, which must carry the typed code and
            // requestType=1.
            for (String r : s.requests()) if (r.contains("check_authcode")) check = r;
            assertTrue(check, check.contains("authCode=123456") && check.contains("requestType=1"));
            assertTrue(s.requests().toString(), s.requests().contains("POST /apis/reglogin/cellphone_reg.action"));
            assertTrue(UserInfoController.isLogin(null));
            // The cookie comes from the registration answer's authcookie; the user info answer
            // carries none.
            assertEquals("ck9", QYVideoLib.getUserInfo().getLoginResponse().cookie_qencry);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void aLoggedInUserBindsTheNumberAndReturns3333() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/apis/phone/verify_cellphone.action", "{\"code\":\"A00000\"}");
            // The login answer is USER with its phone number blanked, so the logged-in user starts
            // without a phone.
            PhoneLoginUITest.logIn(s, PhoneLoginUITest.USER.replace("13800000000", ""));
            // Opens the page with the bind-phone action; the next line checks that it landed on
            // the bind page.
            PhoneAccountActivity a = PhoneUnderLoginUITest.open(PhoneAccountActivity.PHONE_ACC_BIND_PHONE);
            assertTrue(a.getCurrentUIPage() instanceof PhoneBindPhoneNumberUI);
            ((EditText) a.getCurrentUIPage().getView().findViewById(R.id.et_phone_number)).setText("13800000001");
            ((EditText) a.getCurrentUIPage().getView().findViewById(R.id.et_vcode)).setText("x7k2");
            ((CheckBox) a.getCurrentUIPage().getView().findViewById(R.id.cb_protocol)).setChecked(true);
            a.getCurrentUIPage().getView().findViewById(R.id.tv_submit).performClick();
            // Only verify_cellphone is answered here; no SMS code or password page is walked, and
            // the flow ends with the page finishing with 3333.
            Screens.waitUntil(a::isFinishing);
            assertEquals(3333, Shadows.shadowOf(a).getResultCode());
            String verify = null;
            for (String r : s.requests()) if (r.contains("verify_cellphone")) verify = r;
            // Binding must send requestType=3 with the newly typed 13800000001.
            assertTrue(s.requests().toString(), verify.contains("requestType=3") && verify.contains("cellphoneNumber=13800000001"));
        }
    }

    @Test
    public void aRegisterWithVipForBindingClaimsTheVipAfterLogin() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // This single /apis/phone/ answer is the only one given for the phone calls that the
            // bind and code pages make below.
            s.answer("/apis/phone/", "{\"code\":\"A00000\"}");
            s.answer("/apis/reglogin/cellphone_reg.action", "{\"code\":\"A00000\",\"data\":{\"authcookie\":\"ck9\",\"uid\":\"9\"}}");
            s.answer("/apis/user/info.action", "{\"code\":\"A00000\",\"data\":{\"userinfo\":{\"uid\":\"9\",\"phone\":\"13800000000\"}}}");
            s.answer("/services/presentVip.action", "{\"code\":\"A00000\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
            // actionid opens the register page directly, without the login page first, as the
            // assert below checks; registerid 3 is the case expected to end in a VIP claim.
            intent.putExtra("actionid", PhoneAccountActivity.PHONE_ACC_REGISTER);
            intent.putExtra("registerid", 3);
            PhoneAccountActivity a = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
            assertTrue(a.getCurrentUIPage() instanceof PhoneBindPhoneNumberUI);
            ((EditText) a.getCurrentUIPage().getView().findViewById(R.id.et_phone_number)).setText("13800000000");
            ((EditText) a.getCurrentUIPage().getView().findViewById(R.id.et_vcode)).setText("x7k2");
            ((CheckBox) a.getCurrentUIPage().getView().findViewById(R.id.cb_protocol)).setChecked(true);
            a.getCurrentUIPage().getView().findViewById(R.id.tv_submit).performClick();
            Screens.waitUntil(() -> a.getCurrentUIPage() instanceof PhoneVerifyCodeUI);
            ((EditText) a.getCurrentUIPage().getView().findViewById(R.id.et_verify_code)).setText("123456");
            a.getCurrentUIPage().getView().findViewById(R.id.tv_submit).performClick();
            Screens.waitUntil(() -> a.getCurrentUIPage() instanceof PhoneSettingPwdUI);
            ((EditText) a.getCurrentUIPage().getView().findViewById(R.id.et_passwd)).setText("secret12");
            a.getCurrentUIPage().getView().findViewById(R.id.tv_submit).performClick();
            // The wait ends once any logged request names presentVip.action; the assert then
            // requires it in its query form, followed by a question mark.
            Screens.waitUntil(() -> s.requests().toString().contains("presentVip.action"));
            assertTrue(s.requests().toString(), s.requests().toString().contains("/services/presentVip.action?"));
            // bindid 3 claims again after every answer: log out (no claim without a login), close the page and let the claim in flight land here, not in the next test.
            QYVideoLib.getUserInfo().setLoginResponse(null);
            a.finish();
            Screens.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
