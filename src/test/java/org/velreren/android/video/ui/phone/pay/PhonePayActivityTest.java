/*
 * Tests PhonePayActivity as PayController's pay links open it. open captures the intent that was
 * started from the application, builds the activity from it and runs one second of main-looper
 * time. login puts a user on the user info shared through QYVideoLib, and logout clears the login
 * response after each test. waitFor polls the LocalServer's request log. The VIP link leads to
 * OrderVipFragment, the product link needs a login, a logged-in submit reaches doPay and stays
 * unpaid, and a pay deep link with a QiDou product goes on to QDPayActivity.
 */
package org.velreren.android.video.ui.phone.pay;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.velreren.video.LocalServer;
import com.velreren.video.R;
import com.velreren.video.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserStatus;
import org.velreren.android.video.controllerlayer.PayController;
import org.velreren.android.video.pay.CrcLogTag;
import org.velreren.android.video.pay.payviews.OrderPayFragment;
import org.velreren.android.video.pay.payviews.OrderVipFragment;
import org.velreren.android.video.pay.payviews.QiDouPayFragment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The pay link opens the right pay page; VIP asks the pay server for the plans, and a logged-in user's
 * submit goes to the chosen method's payer and comes back unpaid; products need a login; QiDou has its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePayActivityTest {

    @After
    public void logout() {
        // Clears the login response that login set on the shared user info.
        QYVideoLib.getUserInfo().setLoginResponse(null);
    }

    /** Opens the pay screen the way the app does, through PayController's pay link. */
    private static PhonePayActivity open(boolean demand) {
        Application app = RuntimeEnvironment.getApplication();
        // demand chooses the product pay link, with product "p1"; otherwise the default VIP link
        // is used. Both links use aid "a1".
        if (demand) {
            PayController.getInstance(app).toDemandPayView("p1", "", "a1", 50000, "", "", PhonePayActivity.class);
        } else {
            PayController.getInstance(app).toDefaultVipPayView("", "", "a1", 50001, "", "", PhonePayActivity.class);
        }
        // PayController starts the activity from the application, so the intent comes from the
        // application's shadow.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        PhonePayActivity a = Robolectric.buildActivity(PhonePayActivity.class, intent).setup().get();
        // Runs one second of main-looper time so work posted with a delay has run before the page
        // is returned.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    private static void login() {
        // A user id and a cookie value; login sets this response and the LOGIN status together.
        UserInfo.LoginResponse user = new UserInfo.LoginResponse();
        user.setUserId("1001");
        user.cookie_qencry = "ck1";
        QYVideoLib.getUserInfo().setLoginResponse(user);
        QYVideoLib.getUserInfo().setUserStatus(UserStatus.LOGIN);
    }

    /**
     * Polls up to 500 times at 30 ms, about 15 seconds, running the main looper each round, and
     * returns the first logged request containing the path. Otherwise it fails and lists every
     * request.
     */
    private static String waitFor(LocalServer s, String path) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            for (String r : s.requests()) {
                if (r.contains(path)) return r;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("no " + path + ": " + s.requests());
    }

    @Test
    public void vipLinkOpensTheVipOrderAndAsksThePayServerForItsPlans() throws Exception {
        try (LocalServer s = new LocalServer()) {
            PhonePayActivity a = open(false);
            assertTrue(a.getCurrentFragment() instanceof OrderVipFragment);
            String req = waitFor(s, "/pay/orderInfo?");
            // The "&" on both sides pins each parameter's whole value; aid=a1 is the value that
            // open passed.
            assertTrue(req, req.contains("&platform=a0226bd958843452&") && req.contains("&aid=a1&"));
        }
    }

    @Test
    public void productPayNeedsALogin() throws Exception {
        try (LocalServer s = new LocalServer()) {
            PhonePayActivity a = open(true);
            // Logged out, the product link finishes the page at once and toasts the login-required
            // tip.
            assertTrue(a.isFinishing());
            assertEquals(a.getString(CrcLogTag.loginRequiredTip), ShadowToast.getTextOfLatestToast());

            login();
            a = open(true);
            assertTrue(a.getCurrentFragment() instanceof OrderPayFragment);
            // Only checks that some pay-server request goes out from the product page.
            waitFor(s, "/pay/");
        }
    }

    @Test
    public void aLoggedInSubmitGoesToTheWeChatPayerAndComesBackUnpaid() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // One plan, "One month", at a price of 1900, with a single pay type that is marked
            // default.
            s.answer("/pay/orderInfo", "{\"response\":{\"header\":{\"respcode\":\"A00000\"},\"result\":{\"code\":\"A00000\","
                    + "\"data\":{\"serviceCode\":\"lyksc7aq36aedndk\",\"pid\":\"a0226bd958843452\",\"plans\":[{\"price\":1900,"
                    + "\"amount\":1,\"unit\":\"1\",\"title\":\"One month\",\"defaultFlag\":\"1\",\"payTypes\":[{\"sort\":1,"
                    + "\"price\":1900,\"name\":\"WeChat\",\"payType\":\"64\",\"defaultFlag\":\"1\"}]}]}}}}");
            // doPay answers success with an order code and the same pay type.
            s.answer("/pay/doPay", "{\"response\":{\"header\":{\"respcode\":\"A00000\"},\"result\":{\"code\":\"A00000\","
                    + "\"payType\":\"64\",\"data\":{\"orderCode\":\"o1\"}}}}");
            login();
            PhonePayActivity a = open(false);
            Screens.settle();
            assertTrue(Screens.texts(a).toString(), Screens.texts(a).contains("One month"));
            // The submit uses the plan and pay type marked default.
            a.findViewById(R.id.submitButton).performClick();
            waitFor(s, "/pay/doPay?");
            Screens.settle();
            // WeChat is not on this device: the order stays unpaid and the page says so.
            assertEquals(a.getString(R.string.video_ui_pay_app_not_installed), ShadowToast.getTextOfLatestToast());
            // The page stays on the VIP fragment and is not finishing, so the user can choose
            // again.
            assertTrue(a.getCurrentFragment() instanceof OrderVipFragment);
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void aQiDouLinkOpensTheQiDouPage() {
        Application app = RuntimeEnvironment.getApplication();
        // A view link on the pay scheme with productid 10007 must be routed on to the QiDou page.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi-phone://pay?productid=10007&pid=qd1&fromtype=7000"))
                .setClass(app, PhonePayActivity.class);
        PhonePayActivity a = Robolectric.buildActivity(PhonePayActivity.class, link).setup().get();
        // PhonePayActivity only forwards this link: it finishes and starts QDPayActivity.
        assertTrue(a.isFinishing());
        Intent qd = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(QDPayActivity.class.getName(), qd.getComponent().getClassName());
        // The forwarded intent builds QDPayActivity, which must show QiDouPayFragment after the
        // looper runs.
        QDPayActivity page = Robolectric.buildActivity(QDPayActivity.class, qd).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(page.getCurrentFragment() instanceof QiDouPayFragment);
    }
}
