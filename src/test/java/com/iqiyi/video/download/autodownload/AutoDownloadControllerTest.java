/*
 * Covers two ways an episode enters the download queue without a user picking it. The first is the
 * auto-download switch: it requests update_episode, the next_request_time in the reply schedules
 * an alarm, and firing that alarm's intent downloads the new episode of the switched album only.
 * The second is a download push: the main screen is open, the push receiver's message is forwarded
 * as a started service, and running that service fetches the album and downloads its episode.
 * setUp resets the controller singleton; tearDown switches album 300 off and unbinds the manager.
 */
package com.iqiyi.video.download.autodownload;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.video.download.QiyiDownloadCenterServiceTest;
import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadIpcClient;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;

import com.baidu.android.pushservice.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.commonphonepad.pushmessage.PushMessageService;
import org.velreren.android.commonphonepad.pushmessage.baidu.BDPushMessageReceiver;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadStatus;
import org.velreren.android.video.MainActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Switching on auto-download for an album asks the server for its new episodes and downloads them; a download push queues its episode. */
@RunWith(RobolectricTestRunner.class)
public class AutoDownloadControllerTest {
    /**
     * 13 characters repeated 3000 times make 39,000 bytes per downloaded file.
     */
    private static final String VIDEO = "episode-bytes".repeat(3000);

    private Application app;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The next request time is one hour ahead (3,600,000 ms), so the alarm is scheduled in the
        // future and the test fires its intent by hand.
        long next = System.currentTimeMillis() + 3600_000L;
        // update_episode lists two episodes: 301 of album 300, which gets switched on, and 998 of
        // album 999, which never is.
        server = new LocalServer().answer("/php/xyz/download_info", VIDEO).answer("/php/xyz/update_episode", "{\"next_request_time\":" + next
                + ",\"data\":[{\"album_id\":\"300\",\"tv_id\":\"301\",\"_t\":\"Show 1\",\"_cid\":2,\"_od\":1,\"clm\":\"Show\"},"
                + "{\"album_id\":\"999\",\"tv_id\":\"998\",\"_t\":\"Other\"}]}");
        QiyiDownloadCenterServiceTest.installEngine(app);
        // a new controller (an earlier test's one holds that test's alarm manager)
        AutoDownloadController.instance = null;
        AppHost.bindOwnServices();
    }

    @After
    public void tearDown() {
        // Switching album 300 off keeps the setting from carrying over into the next test.
        AutoDownloadController.getInstance().setSwitchStatus("300", false, "Show");
        DownloadManager.getInstance(app).unbind(app);
        server.close();
    }

    /**
     * Polls the server's request log for up to 300 rounds of about 50 ms, idling the main looper
     * between checks.
     */
    private boolean requested(String part) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (server.requests().toString().contains(part)) return true;
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void theSwitchSetsTheAlarmWhoseRequestQueuesTheNewEpisodes() throws Exception {
        // the episode page's auto-download toggle
        DownloadManager.getInstance(app).sendMessage(DownloadMessageBuilder.buildBooleanStringPairMessage(true, "300", "Show"));
        assertTrue(server.requests().toString(), requested("/php/xyz/update_episode"));
        // Once the request is seen, the controller's entry for album 300 must show the switch on.
        assertTrue(AutoDownloadController.getInstance().getEntity("300").switchStatus);

        // the server's next request time sets the alarm
        // (on the application context the app keeps)
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) QYVideoLib.s_globalContext.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        // The alarm is set after the update_episode reply is parsed, so the next scheduled alarm
        // is polled for.
        for (int i = 0; i < 300 && alarm == null; i++) {
            ShadowLooper.idleMainLooper();
            alarm = alarms.peekNextScheduledAlarm();
            Thread.sleep(50);
        }
        assertNotNull(alarm);
        // The PendingIntent's saved intent is exactly what the system would deliver when the alarm
        // goes off.
        Intent fired = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals("AUTO_DOWNLOAD_NEXT_REQUEST", fired.getAction());

        // when it goes off, the new episode of the switched album is downloaded, the other album's is not
        new AutoDownloadReceiver().onReceive(app, fired);
        assertTrue(server.requests().toString(), requested("aid=300&tvid=301"));
        DownloadObject episode = null;
        // Polls the IPC handler until episode "300_301" reads FINISHED or 300 rounds pass.
        for (int i = 0; i < 300 && (episode == null || episode.status != DownloadStatus.FINISHED); i++) {
            ShadowLooper.idleMainLooper();
            episode = DownloadIpcClient.getInstance().getVideoHandler().getDownloadObjectById("300_301");
            Thread.sleep(50);
        }
        assertEquals(DownloadStatus.FINISHED, episode.status);
        // The file must hold the whole 39,000-byte body.
        assertEquals(VIDEO.length(), new File(episode.downloadFileDir, episode.fileName).length());
        // Album 999 was never switched on, so its episode must not have been queued.
        assertTrue(!DownloadIpcClient.getInstance().getVideoHandler().isVideoExist("999", "998"));
    }

    @Test
    public void aDownloadPushQueuesItsEpisode() throws Exception {
        // getAlbum answers album 500 with a single episode, 501, for the push to queue.
        server.answer("/php/xyz/iface/getAlbum", "{\"album\":{\"_id\":\"500\",\"_t\":\"Pushed\",\"_dl\":1,\"_cid\":2,"
                + "\"tv\":{\"0\":{\"_id\":\"501\",\"_n\":\"Pushed 1\",\"_od\":1}}}}");
        // the main screen is open when the push channel delivers a download push
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // Advances the main looper by five seconds, so delayed start-up work on the main screen
        // runs before the push arrives.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The push's JSON names album 500 and tv 501; the receiver gets it the way the push
        // channel delivers it.
        new BDPushMessageReceiver().onReceive(app, new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra("message_string",
                "{\"type\":27,\"albumId\":\"500\",\"tvId\":\"501\",\"target\":{\"id\":\"9001\",\"title\":\"Pushed\",\"content\":\"To your phone\"}}"));
        // Started services are skipped until the one carrying the push message action; earlier
        // ones came from the main screen's start-up.
        Intent start = Shadows.shadowOf(app).getNextStartedService();
        while (!"com.velreren.push.action.MESSAGE".equals(start.getAction())) start = Shadows.shadowOf(app).getNextStartedService();
        // Runs the forwarded intent through a real service lifecycle: create, then startCommand
        // with flags 0 and start id 1.
        Robolectric.buildService(PushMessageService.class, start).create().startCommand(0, 1);

        // The push must first make the app fetch the album, before the episode download appears.
        assertTrue(server.requests().toString(), requested("getAlbum"));
        DownloadObject episode = null;
        for (int i = 0; i < 300 && (episode == null || episode.status != DownloadStatus.FINISHED); i++) {
            ShadowLooper.idleMainLooper();
            episode = DownloadIpcClient.getInstance().getVideoHandler().getDownloadObjectById("500_501");
            Thread.sleep(50);
        }
        assertEquals(DownloadStatus.FINISHED, episode.status);
        assertEquals(VIDEO.length(), new File(episode.downloadFileDir, episode.fileName).length());
    }
}
