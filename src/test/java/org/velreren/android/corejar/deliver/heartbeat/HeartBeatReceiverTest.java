/*
 * Robolectric tests of heartbeat delivery against LocalServer, which records each request as a
 * line beginning with its method and path. Before every test the _instance singletons of
 * HeartConfig, AlarmManagerHelper and HeartBeatTask are reset by reflection. The tests send the
 * start and get-strategy broadcasts and poll with waitFor until requests show up. Then they count
 * hb.do and qosconfig requests and read the alarms the strategy scheduled.
 */
package org.velreren.android.corejar.deliver.heartbeat;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;
import com.velreren.video.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Starting the app fetches the heartbeat strategy, delivers a heartbeat and sets the strategy's alarms; the app's start broadcast delivers a heartbeat to the app's own server; a strategy with the switch off stops it. */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatReceiverTest {

    /** Each test runs in a new application, as a new process would: the heartbeat singletons start again. */
    @org.junit.Before
    public void freshSingletons() throws Exception {
        // Each of the three classes keeps its singleton in a private static _instance field;
        // setting it to null makes it build again.
        for (Class<?> c : new Class<?>[] {HeartConfig.class, AlarmManagerHelper.class, HeartBeatTask.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("_instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static int count(LocalServer s, String path) {
        int n = 0;
        for (String r : s.requests()) {
            // Matches on "GET " plus the path, so a path counts only when it starts the request
            // line.
            if (r.startsWith("GET " + path)) n++;
        }
        return n;
    }

    private static void waitFor(LocalServer s, String path, int n) throws InterruptedException {
        // Waits at most 500 × 30 ms, about 15 s, and returns without failing; the caller's assert
        // reports a shortfall.
        for (int i = 0; i < 500 && count(s, path) < n; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
    }

    @Test
    public void startDeliversAHeartbeatUnlessTheServerSwitchesItOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalServer s = new LocalServer()) {
            // The start broadcast alone produces one heartbeat, with t=7 and a qyid parameter in
            // its query.
            app.sendBroadcast(new Intent(HeartBeatReceiver.START_ACTION));
            waitFor(s, "/hb.do?", 1);
            assertEquals(s.requests().toString(), 1, count(s, "/hb.do?"));
            assertTrue(s.requests().toString(), s.requests().stream().anyMatch(r -> r.startsWith("GET /hb.do?t=7&qyid=")));

            // The strategy answer is keyed by a prefix plus the platform type, so the key fits
            // whatever platform Utility reports.
            String key = "qiyi_" + Utility.getPlatFormType();
            // sw "0" is the switch being turned off; times is empty, so no delivery times are
            // given.
            s.answer("/control/1.0/qosconfig", "{\"status\":0,\"response\":{\"" + key + "\":{\"sw\":\"0\",\"tm\":\"140082990900\",\"times\":\"\"}}}");
            // This broadcast asks for the strategy again, so the new answer replaces the old one.
            app.sendBroadcast(new Intent(AlarmManagerHelper.ALARM_GETSTRATEGY_ACTION));
            waitFor(s, "/control/1.0/qosconfig?", 1);
            // The strategy is stored after the request returns, so the loop polls until
            // heart_switch reads "0".
            for (int i = 0; i < 500 && (HeartConfig.getInstance(app).getStrategy() == null
                    || !"0".equals(HeartConfig.getInstance(app).getStrategy().heart_switch)); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(30);
            }
            assertEquals("0", HeartConfig.getInstance(app).getStrategy().heart_switch);
            app.sendBroadcast(new Intent(HeartBeatReceiver.START_ACTION));
            ShadowLooper.idleMainLooper();
            // Nothing should be sent, so the test waits a fixed 300 ms and then confirms the count
            // is still 1.
            Thread.sleep(300);
            assertEquals(1, count(s, "/hb.do?"));
        }
    }

    @Test
    public void theAppsStartFetchesTheStrategyDeliversAndSetsItsAlarms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before start-up, so the app's start path does not stop at a
        // permission check.
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        AppHost.bindOwnServices();
        String key = "qiyi_" + Utility.getPlatFormType();
        try (LocalServer s = new LocalServer()) {
            // sw "1" turns heartbeats on, and times lists two delivery clock times, 9:30 and
            // 21:15, after the bars.
            s.answer("/control/1.0/qosconfig", "{\"status\":0,\"response\":{\"" + key
                    + "\":{\"sw\":\"1\",\"tm\":\"150000000000\",\"times\":\"1000|9:30;2000|21:15\",\"fresh\":3600}}}");
            // Building the welcome screen starts the app, and that start fetches the strategy and
            // sends one heartbeat.
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            waitFor(s, "/hb.do?", 1);
            assertEquals(s.requests().toString(), 1, count(s, "/control/1.0/qosconfig?"));
            assertEquals(s.requests().toString(), 1, count(s, "/hb.do?"));

            ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            List<String> delivery = new ArrayList<>();
            // Delivery alarms are written down as hour:minute with no zero padding, so 9:30 stays
            // "9:30"; any other alarm must be the get-strategy alarm.
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                String action = Shadows.shadowOf(alarm.operation).getSavedIntent().getAction();
                if (AlarmManagerHelper.ALARM_ACTION.equals(action)) {
                    Calendar at = Calendar.getInstance();
                    at.setTimeInMillis(alarm.triggerAtTime);
                    delivery.add(at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
                } else {
                    assertEquals(AlarmManagerHelper.ALARM_GETSTRATEGY_ACTION, action);
                }
            }
            // Three alarms in all, and the two delivery times must be among those with the
            // delivery action.
            assertEquals(3, alarms.getScheduledAlarms().size());
            assertTrue(delivery.toString(), delivery.contains("9:30") && delivery.contains("21:15"));
        }
    }
}
