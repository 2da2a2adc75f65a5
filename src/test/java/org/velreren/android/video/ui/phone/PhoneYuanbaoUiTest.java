package org.velreren.android.video.ui.phone;

import android.webkit.WebView;

import com.velreren.video.R;

import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The gold page shows its web page; tapping "how to play" while logged out asks for login. */
@RunWith(RobolectricTestRunner.class)
public class PhoneYuanbaoUiTest {
    /** The app's server for requests the screen makes besides the one a test answers (none reach other hosts). */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void goldPageLoadsItsWebPageAndAsksLoggedOutUsersToLogIn() {
        PhoneYuanbaoActivity a = Robolectric.buildActivity(PhoneYuanbaoActivity.class).setup().get();
        WebView web = Screens.find(a.findViewById(R.id.webContainer), WebView.class, null);
        String loaded = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://api.msg.example/tp/yuanbaoBye.html"));

        a.findViewById(R.id.yuanbao_login_button).performClick();
        ShadowActivity.IntentForResult next = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhoneAccountActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(998, next.requestCode);
    }
}
