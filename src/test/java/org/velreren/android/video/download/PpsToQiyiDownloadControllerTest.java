/*
 * Runs the sister-app download against a local server in three steps. preDownloadIqiyi fetches
 * nothing, and downloadIqiyiApp fetches the package and starts an install. The finished-download
 * notification's saved intent, handed to FileDownloadNotificationService, then starts the same
 * install again. nextInstall polls between steps because the download completes off the main
 * thread.
 */
package org.velreren.android.video.download;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.velreren.video.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.common.ApiHost;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The sister app offered by the download tips dialog is downloaded with a notification; when it is
 * done the install is offered, and the notification's tap (FileDownloadNotificationService) offers it again.
 */
@RunWith(RobolectricTestRunner.class)
public class PpsToQiyiDownloadControllerTest {

    /**
     * Up to 300 rounds of 50 ms, idling the main looper each time; non-install starts are
     * consumed, and null on timeout is left to the caller's assertion.
     */
    private static Intent nextInstall(Application app) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) return next;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void theSisterAppIsDownloadedAndOfferedForInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "org.velreren.android.video.MainActivity");
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        // Any path under /apk/ gets the same 1500-byte body.
        try (LocalServer server = new LocalServer().answer("/apk/", "apk".repeat(500))) {
            QYVideoLib.s_globalContext = app;
            // this app is not the one that pre-downloads its sister app by itself
            QYVideoLib.mInitApp.app_url = ApiHost.getLocalHost() + "/apk/sister.apk";
            // Even with this flag set, preDownloadIqiyi leaves the server untouched, as the empty
            // request list shows.
            QYVideoLib.isDownIqiyiAPK = true;
            PpsToQiyiDownloadController.preDownloadIqiyi(app);
            ShadowLooper.idleMainLooper();
            assertTrue(server.requests().isEmpty());
            // the tips dialog's download button
            PpsToQiyiDownloadController.downloadIqiyiApp(app, QYVideoLib.mInitApp.app_url);

            Intent install = nextInstall(app);
            assertNotNull(server.requests().toString(), install);
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The saved file keeps the url's last segment.
            assertEquals("sister.apk", install.getData().getLastPathSegment());

            // the notification of the finished download, tapped
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The first notification is taken as the download's.
            Notification n = Shadows.shadowOf(nm).getAllNotifications().get(0);
            Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
            // onHandleIntent is called directly, so the tap is handled synchronously here.
            Robolectric.buildIntentService(FileDownloadNotificationService.class, tap).get().onHandleIntent(tap);
            // Equal data URIs show the tap offers the already downloaded file.
            assertEquals(install.getData(), nextInstall(app).getData());
        }
    }
}
