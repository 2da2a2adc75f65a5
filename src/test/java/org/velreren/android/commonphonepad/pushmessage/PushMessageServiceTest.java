/*
 * Robolectric tests of the push pipeline. BDPushMessageReceiver turns a channel message into a
 * PushMessageService start. The service's single background worker posts a notification or drops
 * the message. The notification's tap, or a JoinActionAlarmReceiver alarm, leads on from there.
 * The helpers pass intents along this path: receive takes the service start, runService starts the
 * service and waits, and drainWorker queues a latch on BackgroundExecutor to tell when earlier
 * work is done. Notifications are read from the shadow NotificationManager and add up within a
 * test, so later counts include earlier ones.
 */
package org.velreren.android.commonphonepad.pushmessage;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.velreren.video.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.teldetix.video.activity.PlayerActivityTest;
import org.velreren.android.commonphonepad.PhoneGlobals;
import org.velreren.android.commonphonepad.pushmessage.baidu.BDPushMessageReceiver;
import org.velreren.android.commonphonepad.pushmessage.baidu.PushMsgBroadCastReceiver;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.model.AtNotice;
import org.velreren.android.corejar.model.DownloadRecord;
import org.velreren.android.locale.LocaleModeManager;
import org.velreren.android.video.activitys.TopicActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A push message from the push channel becomes a notification; its tap opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest {

    /** The dispatcher keeps the context it was first made with; each test runs in a new application. */
    @org.junit.Before
    public void freshDispatcher() throws Exception {
        // Clears the dispatcher singleton's static field, so the dispatcher is made again with
        // this test's application context.
        java.lang.reflect.Field f = PushMessageDispatcher.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }
    /**
     * The value "202_Summer" is split at the underscore into album id 202 and title Summer, as the
     * tap asserts check; target.id is the message id that the other tests change to avoid
     * duplicates.
     */
    private static final String TOPIC = "{\"type\":3,\"value\":\"202_Summer\","
            + "\"target\":{\"id\":\"7001\",\"title\":\"New topic\",\"content\":\"Summer films\"}}";

    @Test
    public void pushedTopicIsNotifiedAndItsTapOpensTheTopic() {
        Application app = RuntimeEnvironment.getApplication();
        // receive asserts that a service start exists and returns it; the action and the sdk extra
        // are what the service is started with.
        Intent start = receive(app, TOPIC);
        assertEquals("com.velreren.push.action.MESSAGE", start.getAction());
        assertEquals("0", start.getStringExtra("sdk"));

        // runService returns every notification posted so far; in a new application the first one
        // is this message's.
        Notification n = runService(start, 1).get(0);
        assertEquals("New topic", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Summer films", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // The tap is taken from the notification's PendingIntent and given straight to the
        // receiver, with no system delivery in between.
        Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        new PushMsgBroadCastReceiver().onReceive(app, tap);
        Intent topic = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("202", topic.getStringExtra("AlbumId"));
        assertEquals("Summer", topic.getStringExtra("Title"));
        assertEquals(3, topic.getIntExtra("type", 0));
        // The topic's statistics (its request's s2) carry the message's detail as text, here none.
        DownloadRecord statistics = (DownloadRecord) topic.getSerializableExtra("EXTRA_NAME_FORSTATISTICS");
        // String.valueOf turns null into "null", so this requires an empty string and not a
        // missing value.
        assertEquals("", String.valueOf(statistics.getStatisticsParams()[0]));
    }

    @Test
    public void repeatedSwitchedOffOrEmptyMessagesAreNotShown() {
        Application app = RuntimeEnvironment.getApplication();
        // Ids of its own: the app's settings store lives as long as the process.
        String topic = TOPIC.replace("7001", "7101");
        // The same start intent is used twice, so the second run delivers a message id that has
        // already been seen.
        Intent start = receive(app, topic);
        // The count is cumulative and already 1 after the first message, so for the runs that
        // follow, runService's wait ends at once; drainWorker is what makes sure each message was
        // handled before the count is read.
        assertEquals(1, runService(start, 1).size());
        // The same message id again: dropped.
        assertEquals(1, runService(start, 1).size());

        // Notifications switched off in the settings: dropped.
        SharedPreferencesFactory.setSettingPushMsgOff(app, "1");
        // A count still at 1 means this new id, 7102, posted nothing while the setting was "1".
        assertEquals(1, runService(receive(app, topic.replace("7101", "7102")), 1).size());
        // Setting "-1" turns notifications back on for the rest of the test.
        SharedPreferencesFactory.setSettingPushMsgOff(app, "-1");

        // No title: dropped. An empty payload starts nothing.
        assertEquals(1, runService(receive(app, topic.replace("7101", "7103").replace("New topic", "")), 1).size());
        // A payload of one space gives the receiver nothing to pass on, so no service start is
        // queued.
        new BDPushMessageReceiver().onReceive(app, new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra("message_string", " "));
        assertNull(Shadows.shadowOf(app).getNextStartedService());
    }

    /** In Taiwan mode the channel serves the Taiwan app: a video push (type 1) is shown; one still arriving on a channel started in mainland mode is not. */
    @Test
    public void inTaiwanModeAVideoPushIsShownUnlessItCameForTheMainlandApp() {
        // The service reads the global context, so it is set to this test's application before the
        // service is built.
        Application app = RuntimeEnvironment.getApplication();
        QYVideoLib.s_globalContext = app;
        String video = "{\"type\":1,\"albumId\":\"a1\",\"tvId\":\"t1\",\"target\":{\"id\":\"7201\",\"title\":\"New episode\",\"content\":\"Watch now\"}}";
        // The area mode lives in a singleton, so finally switches it back to mainland mode even
        // when an assert fails.
        try {
            // Started in mainland mode, then switched: dropped.
            org.robolectric.android.controller.ServiceController<PushMessageService> mainland =
                    Robolectric.buildService(PushMessageService.class, receive(app, video)).create();
            // The mode changes after create and before startCommand, so the service starts the
            // command under a mode other than the one it was created in.
            LocaleModeManager.getInstance().switchAreaMode(app, true);
            // The service is driven by hand rather than through runService, because the switch has
            // to fall between create and start.
            mainland.startCommand(0, 1);
            drainWorker();
            ShadowLooper.idleMainLooper();
            // The worker has been drained and the main looper run, so a count of 0 means the
            // message was dropped and not just late.
            assertEquals(0, notifications().size());

            // A new id, 7202, keeps this second message from being dropped as a repeat of 7201.
            Notification n = runService(receive(app, video.replace("7201", "7202")), 1).get(0);
            assertEquals("New episode", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        } finally {
            LocaleModeManager.getInstance().switchAreaMode(app, false);
        }
    }

    /** The user watched episode 303 of album 202; a video push names its episode 304: the tap plays 304. */
    @Test
    public void videoPushForAnotherEpisodeOfAWatchedAlbumPlaysThePushedEpisode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalServer s = new LocalServer()) {
            // The server is closed once the watch is recorded; the push itself needs no network.
            PlayerActivityTest.watchAndLeave(s, "303");
        }
        String video = "{\"type\":1,\"albumId\":\"202\",\"tvId\":\"304\",\"target\":{\"id\":\"7301\",\"title\":\"Episode 304\",\"content\":\"Watch now\"}}";
        Notification n = runService(receive(app, video), 1).get(0);
        // The record that goes with the tap is the statistics extra of the notification's saved
        // intent.
        DownloadRecord record = (DownloadRecord) Shadows.shadowOf(n.contentIntent).getSavedIntent()
                .getSerializableExtra("EXTRA_NAME_FORSTATISTICS");
        // The pushed episode 304 wins over the watched episode 303 of the same album.
        assertEquals("304", record.getVideo()._id);
    }

    @Test
    public void joinActionIsScheduledAndItsAlarmPostsTheTogetherNotice() {
        Application app = RuntimeEnvironment.getApplication();
        // A start one hour ahead, with 300 seconds of advance, keeps the notice from being due
        // during the test.
        long startTime = System.currentTimeMillis() + 3600000L;
        Intent start = receive(app, "{\"type\":28,\"target\":{\"id\":\"8001\",\"title\":\"Watch together\","
                + "\"content\":\"Starts soon\"},\"notice\":{\"startTime\":" + startTime + ",\"endTime\":"
                + (startTime + 3600000L) + ",\"advanceSeconds\":300}}");
        // The service is started directly, because runService would wait for a notification that
        // is not meant to come.
        Robolectric.buildService(PushMessageService.class, start).create().startCommand(0, 1);
        PendingIntent alarm = null;
        drainWorker();
        // Polls for up to 300 × 50 ms, about 15 s. With FLAG_NO_CREATE, getBroadcast returns null
        // until a matching pending intent to the join receiver exists.
        for (int i = 0; i < 300 && alarm == null; i++) {
            ShadowLooper.idleMainLooper();
            sleep(50);
            alarm = PendingIntent.getBroadcast(app, 0, new Intent(app, JoinActionAlarmReceiver.class), PendingIntent.FLAG_NO_CREATE);
        }
        // Not shown now: the alarm for the join receiver holds the notice.
        assertNotNull(alarm);
        assertEquals(0, notifications().size());
        // The saved intent is what the alarm would deliver; its notice keeps the start time that
        // was pushed.
        Intent fired = Shadows.shadowOf(alarm).getSavedIntent();
        assertEquals(startTime, ((AtNotice) fired.getSerializableExtra("NOTICE_KEY")).getStartTime());
        // Calling the receiver directly stands for the alarm firing, so no clock has to move
        // forward.
        new JoinActionAlarmReceiver().onReceive(app, fired);
        Intent again = Shadows.shadowOf(app).getNextStartedService();
        // The alarm does not post the notice itself; it starts the push service again with it.
        assertEquals(PushMessageService.class.getName(), again.getComponent().getClassName());

        Notification n = runService(again, 1).get(0);
        assertEquals("Watch together", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        // The tap carries type 28, so the dispatcher routes it as a join action.
        assertEquals(28, tap.getIntExtra("pushType", 0));
    }

    @Test
    public void bindingToThePushChannelKeepsTheUserIdOnlyOnSuccess() {
        Application app = RuntimeEnvironment.getApplication();
        QYVideoLib.s_globalContext = app;
        // A bind result with a nonzero error_msg must not store its user id.
        new BDPushMessageReceiver().onReceive(app, new Intent(PushMessageReceiver.ACTION_BIND)
                .putExtra("error_msg", 30607).putExtra("user_id", "u-bad"));
        // The fallback "none" coming back shows that no user id was kept.
        assertEquals("none", SharedPreferencesFactory.getBaiduPushUserID(app, "none"));
        new BDPushMessageReceiver().onReceive(app, new Intent(PushMessageReceiver.ACTION_BIND)
                .putExtra("error_msg", 0).putExtra("user_id", "u-1"));
        // An error_msg of 0 counts as success, and the id u-1 is stored.
        assertEquals("u-1", SharedPreferencesFactory.getBaiduPushUserID(app, "none"));
    }

    @Test
    public void bootStartsThePushServiceOnlyWhenNoneRuns() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the global makes the boot receiver see no running service.
        PhoneGlobals.pushService = null;
        new QYPushMsgBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(PushMessageService.class.getName(), start.getComponent().getClassName());

        // Creating the service sets PhoneGlobals.pushService, which is what the second boot
        // checks.
        Robolectric.buildService(PushMessageService.class, start).create();
        assertNotNull(PhoneGlobals.pushService);
        new QYPushMsgBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With a service recorded, the second boot queues no service start.
        assertNull(Shadows.shadowOf(app).getNextStartedService());
    }

    /** The push channel delivers the payload to the app's receiver; returns the service start it makes. */
    private static Intent receive(Context app, String payload) {
        // The channel's message action with a message_string extra is what the channel receiver
        // reads.
        new BDPushMessageReceiver().onReceive(app,
                new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra("message_string", payload));
        // getNextStartedService removes the start from the queue, so each call sees only the start
        // this delivery made.
        Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(start);
        assertEquals(PushMessageService.class.getName(), start.getComponent().getClassName());
        return start;
    }

    /** Starts the service with the intent and waits (bounded) until the notifications reach the count. */
    private static List<Notification> runService(Intent start, int expected) {
        // startCommand(0, 1) passes flags 0 and start id 1 to the service, which hands the message
        // to its background worker.
        Robolectric.buildService(PushMessageService.class, start).create().startCommand(0, 1);
        // The message runs on the service's single worker thread: once a later task has run there,
        // it has been shown or dropped (a fixed wait let a slow task read a setting changed after it).
        drainWorker();
        // Bounded to 300 × 50 ms; when the count is already at expected, the loop ends at once.
        for (int i = 0; i < 300 && notifications().size() < expected; i++) {
            ShadowLooper.idleMainLooper();
            sleep(50);
        }
        // A last idle runs any main-thread posting that was left over from the worker.
        ShadowLooper.idleMainLooper();
        return notifications();
    }

    /**
     * Waits until the latch's countDown has run on BackgroundExecutor; failing within 15 s fails
     * the test with "push worker still busy".
     */
    private static void drainWorker() {
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        BackgroundExecutor.getInstance().execute(done::countDown);
        try {
            assertTrue("push worker still busy", done.await(15, java.util.concurrent.TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            // An interrupt is turned into an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Every notification the shadow NotificationManager holds for this application, including
     * those from earlier in the same test.
     */
    private static List<Notification> notifications() {
        return Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Thread.sleep with the interrupt turned into an AssertionError, for use in the poll loops.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
