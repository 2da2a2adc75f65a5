/*
 * Robolectric tests of push-notification taps: each one builds the broadcast that a tapped push
 * sends and hands it straight to PushMsgBroadCastReceiver. The test then reads the next activity
 * the application started. Before every test the dispatcher singleton is reset by reflection, so
 * it is made again with that test's application. The checks cover the target screen and the extras
 * for each push type, and the global push id.
 */
package org.velreren.android.commonphonepad.pushmessage;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.velreren.android.commonphonepad.pushmessage.baidu.PushMsgBroadCastReceiver;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.Game;
import org.velreren.android.message.pingback.PushPingbackInfo;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.activitys.CommonWebViewActivity;
import org.velreren.android.video.activitys.PhoneMySkinActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A tapped push notification opens the page its type names. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageDispatcherTest {

    /** The dispatcher keeps the context it was first made with; each test runs in a new application. */
    @org.junit.Before
    public void freshDispatcher() throws Exception {
        // The private static field "instance" is set to null, so the next use builds a new
        // dispatcher for the current application.
        java.lang.reflect.Field f = PushMessageDispatcher.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Three taps run in turn in one test; getNextStartedActivity takes each intent off the queue,
     * so each tap reads its own start.
     */
    @Test
    public void tapRoutesByPushType() {
        Application app = RuntimeEnvironment.getApplication();

        // VIP pay push: the main screen, with page number and the push's pingback.
        Intent main = tap(app, 9);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(9, main.getIntExtra("START_PAGE_NO", 0));
        assertEquals("m9", ((PushPingbackInfo) main.getSerializableExtra("message_pingback_key")).getMessageId());
        // The global push id joins "m9" and 9 with an underscore; with message id m9 and type 9 it
        // reads m9_9.
        assertEquals("m9_9", QYVideoLib.pushid);

        // Skin push: the skin store, marked as opened from a push.
        Intent skin = tap(app, 38);
        assertEquals(PhoneMySkinActivity.class.getName(), skin.getComponent().getClassName());
        assertEquals(1, skin.getIntExtra("PARAM_FROM_TYPE", 0));

        // Safe-centre push while logged out: the password page without the user's cookie.
        Intent safe = tap(app, 31);
        assertEquals(CommonWebViewActivity.class.getName(), safe.getComponent().getClassName());
        // No user is logged in here, so the URL must end with authcookie=0; the URL itself is the
        // failure message.
        assertTrue(safe.getStringExtra("intent_jump_url"), safe.getStringExtra("intent_jump_url").endsWith("authcookie=0"));
    }

    @Test
    public void gamePushTapWithoutTheMainScreenOpensItWithTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        Game game = new Game();
        game.qipu_id = "g1";
        // The Game travels as a serializable extra, and the asserts below check that its qipu_id
        // reaches the main screen.
        new PushMsgBroadCastReceiver().onReceive(app, new Intent("org.velreren.android.video.pushmessage.PUSH_MSG")
                .putExtra("pushType", 26).putExtra("GAME", game)
                .putExtra("message_pingback_key", new PushPingbackInfo("m26", "0", "26")));
        // Per the test's name, no main screen is open here, so the tap must start MainActivity
        // itself, with page 26 and the game.
        Intent main = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(26, main.getIntExtra("START_PAGE_NO", 0));
        assertEquals("g1", ((Game) main.getSerializableExtra("GAME")).qipu_id);
    }

    /**
     * Each call makes a new receiver and a message id of "m" plus the type; when the tap starts
     * nothing, the result is null.
     */
    private static Intent tap(Application app, int pushType) {
        Intent intent = new Intent("org.velreren.android.video.pushmessage.PUSH_MSG")
                .putExtra("pushType", pushType)
                .putExtra("message_pingback_key", new PushPingbackInfo("m" + pushType, "0", String.valueOf(pushType)));
        new PushMsgBroadCastReceiver().onReceive(app, intent);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }
}
