package org.velreren.android.video.ugc.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velreren.video.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J42: another user's home and my followers ask the server with both user ids; a failed load shows the network error. */
@RunWith(RobolectricTestRunner.class)
public class UgcFeedFragmentActivityTest {

    @Before
    public void logIn() {
        UserInfo.LoginResponse user = new UserInfo.LoginResponse();
        user.setUserId("1001");
        QYVideoLib.getUserInfo().setLoginResponse(user);
        QYVideoLib.getUserInfo().setUserStatus(UserStatus.LOGIN);
    }

    @After
    public void logout() {
        QYVideoLib.getUserInfo().setLoginResponse(null);
    }

    private static <T extends Activity> String open(Class<T> cls, Intent intent, String path) throws Exception {
        try (LocalServer s = new LocalServer()) {
            T a = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
            // nothing answers: the load fails and the page shows its network error
            for (int i = 0; i < 500 && a.findViewById(0x7f0b03e4).getVisibility() != View.VISIBLE; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(30);
            }
            assertEquals(View.VISIBLE, a.findViewById(0x7f0b03e4).getVisibility());
            return s.requests().stream().filter(r -> r.startsWith("GET " + path)).findFirst().orElse(s.requests().toString());
        }
    }

    @Test
    public void anotherUsersHomeAsksForTheirFeedAsTheLoggedInUser() throws Exception {
        String req = open(UgcFeedFragmentActivity.class, new Intent().putExtra("FROM_TYPE", 1).putExtra("uid", "2002"),
                "/php/xyz/iface/getUserOtherInfo?");
        assertTrue(req, req.contains("&ppuid=2002&myuid=1001&"));
    }

    @Test
    public void followersListAsksWithMyUserId() throws Exception {
        String req = open(UgcFriendshipFragmentActivity.class, new Intent().putExtra("FROM_TYPE", 1), "/php/xyz/iface/get2Friends?");
        assertTrue(req, req.contains("&myuid=1001&"));
    }
}
