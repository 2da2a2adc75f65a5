/*
 * Drives the account-management page while logged in against a local server. It opens the
 * bound-accounts list and waits until the bind map loaded from the server holds the SnsType.SINA
 * entry. It then taps that entry, confirms the dialog and checks both that the entry leaves the
 * map and that the unbind request carried the source and the login cookie. The After method clears
 * the login and the bind map, so the next test starts logged out with no map.
 */
package org.velreren.android.video.ui.account;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velreren.video.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.SnsType;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import com.velreren.video.Screens;

/** The bound-accounts list from the account home: a bound Weibo account is unbound. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSNSBindListTest {

    @After
    public void logout() {
        QYVideoLib.getUserInfo().setLoginResponse(null);
        // Reset to null because the test waits for mBindMap to become non-null, and a map left
        // over from an earlier test would pass that wait before this test's load.
        QYVideoLib.getUserInfo().mBindMap = null;
    }

    @Test
    public void aBoundWeiboAccountIsShownAndUnbound() throws Exception {
        try (LocalServer s = new LocalServer()) {
            PhoneUnderLoginUITest.logIn(s);
            s.answer("/sns/unbind.php", "{\"code\":\"A00000\"}");
            // The bind data puts one entry under the weibo key, which the list turns into the SINA
            // key checked below.
            s.answer("/", "{\"code\":\"A00000\",\"data\":{\"weibo\":{\"ouid\":\"55\",\"atoken\":\"t\"}}}");
            PhoneAccountActivity a = PhoneUnderLoginUITest.open(PhoneAccountActivity.PHONE_ACC_MANAGEMENT);
            a.findViewById(R.id.tv_gone_login).performClick();
            assertTrue(a.getCurrentUIPage() instanceof PhoneSNSBindList);
            // The map is keyed by the SnsType ordinal as a string, so the same text serves as the
            // map key and as the source value in the unbind query.
            String sina = String.valueOf(SnsType.SINA.ordinal());
            Screens.waitUntil(() -> QYVideoLib.getUserInfo().mBindMap != null);
            assertTrue(s.requests().toString(), QYVideoLib.getUserInfo().mBindMap.containsKey(sina));

            a.findViewById(R.id.phone_account_snsbind_sinaWeibo).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(dialog);
            // Confirming the dialog is what sends the unbind request; the map then loses the key
            // asynchronously, hence the wait.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.waitUntil(() -> !QYVideoLib.getUserInfo().mBindMap.containsKey(sina));
            assertFalse(QYVideoLib.getUserInfo().mBindMap.containsKey(sina));
            boolean unbind = false;
            // Every recorded request is scanned by substring; ck1 is the authcookie left by the
            // login done through PhoneUnderLoginUITest.logIn.
            for (String r : s.requests()) unbind |= r.contains("/sns/unbind.php?source=" + sina + "&authcookie=ck1");
            assertTrue(s.requests().toString(), unbind);
        }
    }
}
