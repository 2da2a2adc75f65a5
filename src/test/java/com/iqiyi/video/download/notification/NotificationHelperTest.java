/*
 * Checks how the download notification helper shows status-bar notes. Two tests call the helper
 * directly: one walks a note through start, progress and done, and the other shows and clears the
 * no-network note with its settings tap. The third runs a real download that fails and reads the
 * notes the service leaves. setUp clears the helper singleton so each test's helper uses that
 * test's application. text() and id() inflate a note's content view and read a TextView by
 * resource name.
 */
package com.iqiyi.video.download.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iqiyi.video.download.QiyiDownloadCenterServiceTest;
import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.basecore.utils.ResourcesTool;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The download's state is shown in the status bar; a tap opens the download list or the network settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private Application app;
    private ShadowNotificationManager nm;

    @Before
    public void setUp() throws Exception {
        // The helper keeps the context it was first made with; each test runs in a new application.
        java.lang.reflect.Field f = NotificationHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // The shadow of this application's notification manager, through which every note the
        // helper posts is read.
        nm = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void downloadIsShownFromStartThroughProgressToDone() {
        NotificationHelper helper = NotificationHelper.getInstance(app);
        DownloadObject video = new DownloadObject();
        video.text = "Summer";
        video.subTitle = "Ep 2";
        video.fileSize = 1000;
        // completeSize (1200) is larger than fileSize (1000), and progress is 50.
        video.completeSize = 1200;
        video.progress = 50;

        helper.showStartUndone(video);
        Notification start = nm.getNotification(NotificationHelper.NOTIFICATION_DOWNLOAD);
        // The running note is ongoing, so the user can't swipe it away.
        assertTrue((start.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The title joins text and subTitle with one space: "Summer" + " " + "Ep 2".
        assertEquals("Summer Ep 2", text(start, "tv_title"));
        // Tapping the running note opens the phone download list activity.
        assertEquals("org.velreren.android.video.ui.phone.download.PhoneDownloadActivity",
                Shadows.shadowOf(start.contentIntent).getSavedIntent().getComponent().getClassName());

        helper.showUpdateUndone(video);
        // The RemoteViews content view is inflated so its widgets can be read.
        View progress = nm.getNotification(NotificationHelper.NOTIFICATION_DOWNLOAD).contentView.apply(app, null);
        // The percentage text comes from the progress field (50), not from the sizes.
        assertEquals("(50%)", ((TextView) progress.findViewById(id("tv_progress"))).getText().toString());
        ProgressBar bar = (ProgressBar) progress.findViewById(id("pb_progress"));
        assertEquals(1000, bar.getMax());
        // The bar's max is fileSize (1000). A progress of 1200 would be clamped by ProgressBar to
        // its max, which fits the 1000 read here.
        assertEquals(1000, bar.getProgress());

        helper.showSuccessDone(video);
        // cancelUndone removes the running note while the done note stays.
        helper.cancelUndone();
        assertNull(nm.getNotification(NotificationHelper.NOTIFICATION_DOWNLOAD));
        Notification done = nm.getNotification(NotificationHelper.NOTIFICATION_DONE);
        // The done note cancels itself when tapped.
        assertTrue((done.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals("Summer Ep 2", text(done, "tv_title"));
    }

    @Test
    public void networkOffPointsToTheNetworkSettingsUntilCleared() {
        NotificationHelper helper = NotificationHelper.getInstance(app);
        helper.notifyNetworkOff();
        Notification off = nm.getNotification(NotificationHelper.NOTIFICATION_ENV);
        // The no-network title is looked up through ResourcesTool by string name.
        assertEquals(app.getString(ResourcesTool.getResourceIdForString("phone_download_notification_no_net")),
                String.valueOf(off.extras.getCharSequence(Notification.EXTRA_TITLE)));
        Intent tap = Shadows.shadowOf(off.contentIntent).getSavedIntent();
        // Tapping the note opens the wireless settings screen.
        assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, tap.getAction());

        // clearNotifications must leave the manager with no notes at all.
        helper.clearNotifications();
        assertEquals(0, nm.size());
    }

    @Test
    public void aFailedDownloadKeepsItsNoteAfterTheQueueStops() throws Exception {
        // the server has no such episode: it answers 404
        try (LocalServer server = new LocalServer()) {
            QiyiDownloadCenterServiceTest.installEngine(app);
            AppHost.bindOwnServices();
            DownloadManager.getInstance(app).sendMessage(DownloadMessageBuilder.buildAddVideoDownloadAsyncMessage(
                    QiyiDownloadCenterServiceTest.video(new File(app.getFilesDir(), "dl"), "9", "9")));
            // the note may first show the download running; wait for the failure
            Notification failed = null;
            // Polls up to 100 rounds of about 50 ms until the done note's status text reads the
            // failure text. The note may first show the download running.
            for (int i = 0; i < 100 && (failed == null || !"缓存失败,点击查看".equals(text(failed, "tv_status"))); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                failed = nm.getNotification(NotificationHelper.NOTIFICATION_DONE);
            }
            // the queue has stopped and the service has left the foreground
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertNull(nm.getNotification(NotificationHelper.NOTIFICATION_DOWNLOAD));
            // The failure text must still be there after the queue stops.
            assertEquals("缓存失败,点击查看", text(nm.getNotification(NotificationHelper.NOTIFICATION_DONE), "tv_status"));
            DownloadManager.getInstance(app).unbind(app);
        }
    }

    /**
     * Inflates the note's content view and returns the text of the TextView found by resource
     * name.
     */
    private String text(Notification n, String name) {
        return ((TextView) n.contentView.apply(app, null).findViewById(id(name))).getText().toString();
    }

    private static int id(String name) {
        // Resolves an id resource by name at run time through ResourcesTool.
        return ResourcesTool.getResourceIdForID(name);
    }
}
