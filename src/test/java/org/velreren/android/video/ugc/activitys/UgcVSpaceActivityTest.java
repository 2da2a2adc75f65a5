/*
 * Opens the V-space of user 2002 as logged-in user 1001, with a LocalServer answering chosen
 * endpoints. followRequest taps the subscribe button and polls until the server has a
 * handleFriends request and the button is clickable again, then returns that request. The tests
 * check both what was sent and the resulting userType. The login is shared state in QYVideoLib and
 * is cleared after each test.
 */
package org.velreren.android.video.ugc.activitys;

import android.content.Intent;

import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.UserInfo;
import org.velreren.android.corejar.model.UserStatus;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Following a user from their V-space sends who follows whom and flips the button on the server's success. */
@RunWith(RobolectricTestRunner.class)
public class UgcVSpaceActivityTest {

    @After
    public void logout() {
        QYVideoLib.getUserInfo().setLoginResponse(null);
    }

    private static UgcVSpaceActivity openLoggedIn() {
        UserInfo.LoginResponse user = new UserInfo.LoginResponse();
        user.setUserId("1001");
        QYVideoLib.getUserInfo().setLoginResponse(user);
        QYVideoLib.getUserInfo().setUserStatus(UserStatus.LOGIN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UgcVSpaceActivity.class).putExtra("v_space_uid", "2002");
        UgcVSpaceActivity a = Robolectric.buildActivity(UgcVSpaceActivity.class, intent).setup().get();
        // One second of main-looper time lets the work the page posts on start run before the test
        // acts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    private static String followRequest(LocalServer s, UgcVSpaceActivity a) throws InterruptedException {
        // subscribeButton and userType are read straight from the activity's fields, not looked up
        // through views.
        a.subscribeButton.performClick();
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            for (String r : s.requests()) {
                // Requiring a clickable button as well as a logged request keeps the poll going
                // until the button can be tapped again, so userType is read only after that.
                if (r.contains("handleFriends") && a.subscribeButton.isClickable()) return r;
            }
            Thread.sleep(30);
        }
        // Fails after about 15 seconds of polling (500 rounds of 30 ms), listing every logged
        // request.
        throw new AssertionError("no follow request: " + s.requests());
    }

    @Test
    public void followSendsBothUserIdsAndFlipsOnSuccess() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/php/xyz/iface/handleFriends", "{\"response\":{\"add\":{\"code\":\"A00000\"}}}");
            UgcVSpaceActivity a = openLoggedIn();
            String req = followRequest(s, a);
            // myuid is the logged-in id, and uids is the space owner taken from the v_space_uid
            // extra.
            assertTrue(req, req.contains("&myuid=1001&uids=2002&"));
            assertTrue(req, req.contains("&source=v_space&op=add&"));
            // The add reply's A00000 code must move userType from 0 to 1; the refused test below
            // expects it to stay 0.
            assertEquals(1, a.userType);
        }
    }

    @Test
    public void headerShowsTheOwnersFollowerAndPlayCounts() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // The header line is built from the followerCount and playCount in kvpairs.
            s.answer("/views/3.0/ugc_vspace", "{\"code\":0,\"kvpairs\":{\"name\":\"Ada\",\"followerCount\":1234,\"playCount\":98765},\"cards\":[{\"id\":\"v1\",\"show_type\":100,\"subshow_type\":2,\"items\":[{\"_id\":\"501\",\"meta\":[{\"text\":\"Dawn\"}]}]}]}");
            UgcVSpaceActivity a = openLoggedIn();
            android.view.View root = a.getWindow().getDecorView();
            assertTrue(s.requests() + " " + Screens.texts(a), Screens.waitUntil(() -> {
                root.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                        android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 800);
                // The expected text has exactly four spaces between the two counts, so any change
                // to the header's spacing fails this check.
                return Screens.texts(a).contains("粉丝: 1234    播放: 98765");
            }));
        }
    }

    @Test
    public void refusedFollowKeepsTheState() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/php/xyz/iface/handleFriends", "{\"response\":{\"add\":{\"code\":\"E00001\"}}}");
            UgcVSpaceActivity a = openLoggedIn();
            followRequest(s, a);
            assertEquals(0, a.userType);
        }
    }
}
