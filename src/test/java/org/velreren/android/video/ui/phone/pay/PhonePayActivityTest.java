package org.velreren.android.video.ui.phone.pay;

import android.app.Application;
import android.content.Intent;

import com.velreren.video.LocalServer;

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

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J41: the pay link opens the right pay page; VIP asks the pay server for the plans; products need a login. */
@RunWith(RobolectricTestRunner.class)
public class PhonePayActivityTest {

    @After
    public void logout() {
        QYVideoLib.getUserInfo().setLoginResponse(null);
    }

    /** Opens the pay screen the way the app does, through PayController's pay link. */
    private static PhonePayActivity open(boolean demand) {
        Application app = RuntimeEnvironment.getApplication();
        if (demand) {
            PayController.getInstance(app).toDemandPayView("p1", "", "a1", 50000, "", "", PhonePayActivity.class);
        } else {
            PayController.getInstance(app).toDefaultVipPayView("", "", "a1", 50001, "", "", PhonePayActivity.class);
        }
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        PhonePayActivity a = Robolectric.buildActivity(PhonePayActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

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
            assertTrue(req, req.contains("&platform=a0226bd958843452&") && req.contains("&aid=a1&"));
        }
    }

    @Test
    public void productPayNeedsALogin() throws Exception {
        try (LocalServer s = new LocalServer()) {
            PhonePayActivity a = open(true);
            assertTrue(a.isFinishing());
            assertEquals(a.getString(CrcLogTag.loginRequiredTip), ShadowToast.getTextOfLatestToast());

            UserInfo.LoginResponse user = new UserInfo.LoginResponse();
            user.setUserId("1001");
            QYVideoLib.getUserInfo().setLoginResponse(user);
            QYVideoLib.getUserInfo().setUserStatus(UserStatus.LOGIN);
            a = open(true);
            assertTrue(a.getCurrentFragment() instanceof OrderPayFragment);
            waitFor(s, "/pay/");
        }
    }
}
