/*
 * Logs in user 1001 before each test and clears the login after, since the login lives in
 * QYVideoLib's shared user info across tests. open builds a page while a LocalServer with no
 * answers runs and waits until the view with a fixed resource id becomes visible. It then returns
 * the first logged request to the given path, which two tests search for the user ids. The third
 * test answers the friends endpoint, taps the 关注 count in the My tab, builds the started intent
 * into the friendship list and waits for the name from the answer to be drawn.
 */
package org.velreren.android.video.ugc.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Another user's home and my followers ask the server with both user ids; a failed load shows the network error;
 * the 关注 count of my space's header opens the list of whom I follow, which shows their names.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcFeedFragmentActivityTest {

    @Before
    public void logIn() {
        UserInfo.LoginResponse user = new UserInfo.LoginResponse();
        user.setUserId("1001");
        QYVideoLib.getUserInfo().setLoginResponse(user);
        // Both the login response and the LOGIN status are set here; the @After step only clears
        // the response.
        QYVideoLib.getUserInfo().setUserStatus(UserStatus.LOGIN);
    }

    @After
    public void logout() {
        QYVideoLib.getUserInfo().setLoginResponse(null);
    }

    private static <T extends Activity> String open(Class<T> cls, Intent intent, String path) throws Exception {
        try (LocalServer s = new LocalServer()) {
            // setClass fills in the component, so callers can pass a bare Intent that carries only
            // extras.
            T a = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
            // nothing answers: the load fails and the page shows its network error
            for (int i = 0; i < 500 && a.findViewById(0x7f0b03e4).getVisibility() != View.VISIBLE; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(30);
            }
            // The visibility is asserted again after the loop because the loop stops quietly after
            // 500 rounds of 30 ms.
            assertEquals(View.VISIBLE, a.findViewById(0x7f0b03e4).getVisibility());
            // If no request matches the path, the whole request log is returned instead, so the
            // caller's contains check fails with that log as its message.
            return s.requests().stream().filter(r -> r.startsWith("GET " + path)).findFirst().orElse(s.requests().toString());
        }
    }

    @Test
    public void anotherUsersHomeAsksForTheirFeedAsTheLoggedInUser() throws Exception {
        String req = open(UgcFeedFragmentActivity.class, new Intent().putExtra("FROM_TYPE", 1).putExtra("uid", "2002"),
                "/php/xyz/iface/getUserOtherInfo?");
        // The owner id from the uid extra is sent as ppuid, and the logged-in id from logIn is
        // sent as myuid.
        assertTrue(req, req.contains("&ppuid=2002&myuid=1001&"));
    }

    @Test
    public void followersListAsksWithMyUserId() throws Exception {
        String req = open(UgcFriendshipFragmentActivity.class, new Intent().putExtra("FROM_TYPE", 1), "/php/xyz/iface/get2Friends?");
        assertTrue(req, req.contains("&myuid=1001&"));
    }

    private static boolean shows(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        // Measures and lays out the window at a fixed 480 by 800 on every check, so views added
        // since the last pass get a size and position before the texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return Screens.texts(a).contains(text);
    }

    @Test
    public void followCountOfMySpaceOpensWhomIFollow() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // The answer lists one id, u7, under idlist and its record under albumArray keyed by
            // that id; the list page is expected to show that record's name.
            s.answer("/php/xyz/iface/get2Friends", "{\"code\":0,\"albumIdList\":[{\"show_type\":6,\"subshow_type\":0,\"idlist\":[\"u7\"]}],"
                    + "\"albumArray\":{\"u7\":{\"id\":\"7\",\"name\":\"Ada Lumen\"}}}");
            // my space as the My page's 粉丝 row opens it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UgcMyTabActivity.class).putExtra("FROM_TYPE", 2);
            Activity mine = Robolectric.buildActivity(UgcMyTabActivity.class, intent).setup().get();
            assertTrue(Screens.texts(mine).toString(), Screens.waitUntil(() -> shows(mine, "关注")));
            ((View) Screens.findText(mine, "关注").getParent()).performClick();
            // Robolectric only records the started intent, so the list page is built from it by
            // hand two lines below.
            Intent next = Shadows.shadowOf(mine).getNextStartedActivity();
            assertEquals(UgcFriendshipFragmentActivity.class.getName(), next.getComponent().getClassName());
            Activity list = Robolectric.buildActivity(UgcFriendshipFragmentActivity.class, next).setup().get();
            assertTrue(s.requests() + " " + Screens.texts(list), Screens.waitUntil(() -> shows(list, "Ada Lumen")));
            assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("我的关注"));
        }
    }
}
