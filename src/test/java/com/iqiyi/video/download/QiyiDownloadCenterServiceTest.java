/*
 * Runs the app's real download service end to end against a local HTTP server. setUp installs the
 * native download library, binds the app's own services and chooses a download directory. Tests
 * add a DownloadObject through DownloadManager messages, then poll the IPC client, the database
 * and the UI until the state arrives. installEngine, video and waitFor are public static because
 * other download tests reuse them. tearDown unbinds the manager before it closes the server.
 */
package com.iqiyi.video.download;

import android.app.Application;
import android.widget.ListView;

import com.iqiyi.video.download.autodownload.AutoDownloadConfig;
import com.iqiyi.video.download.controller.DownloadManager;
import com.iqiyi.video.download.ipc.DownloadIpcClient;
import com.iqiyi.video.download.ipc.DownloadMessageBuilder;
import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.database.DataBaseFactory;
import org.velreren.android.corejar.model.DownloadObject;
import org.velreren.android.corejar.model.DownloadStatus;
import org.velreren.android.video.ui.phone.download.PhoneDownloadActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A download added through the app's download service runs in its queue and completes from the server. */
@RunWith(RobolectricTestRunner.class)
public class QiyiDownloadCenterServiceTest {
    /**
     * The same 16-character string repeated 4096 times makes 65,536 ASCII characters, so the
     * downloaded file's byte length must also be 65,536.
     */
    public static final String VIDEO = "0123456789abcdef".repeat(4096);

    private Application app;
    private LocalServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every download_info request gets VIDEO as its body, and that body becomes the file's
        // content.
        server = new LocalServer().answer("/php/xyz/download_info", VIDEO);
        // The library must be in place before the services are bound.
        installEngine(app);
        AppHost.bindOwnServices();
        // Only a path is built here; the directory isn't created.
        dir = new File(app.getFilesDir(), "dl");
    }

    @After
    public void tearDown() {
        // Unbinding first lets the service stop before the server it downloads from goes away.
        DownloadManager.getInstance(app).unbind(app);
        server.close();
    }

    /**
     * Puts the download engine's library where Android installs the package's native libraries (its HTTP
     * stand-in needs no code in it): a small library of the host.
     */
    public static void installEngine(Application app) throws IOException {
        // The file goes to "lib/libCube.so" under the parent of the files directory, and any
        // missing parent directories are created.
        File lib = new File(app.getFilesDir().getParent(), "lib/libCube.so");
        lib.getParentFile().mkdirs();
        // Files.copy without REPLACE_EXISTING throws if the target already exists, so this expects
        // a fresh application directory on each call. The source is taken from the running JDK's
        // lib directory.
        Files.copy(Paths.get(System.getProperty("java.home"), "lib", "libextnet.so"), lib.toPath());
    }

    /**
     * Builds a queue entry whose key is "aid_tvid". For example, "100","200" gives "100_200",
     * which also serves as file name, display text and the subdirectory under dir.
     */
    public static DownloadObject video(File dir, String aid, String tvid) {
        DownloadObject o = new DownloadObject();
        o.albumId = aid;
        o.tvId = tvid;
        o.DOWNLOAD_KEY = aid + "_" + tvid;
        o.fileName = o.DOWNLOAD_KEY;
        o.text = o.DOWNLOAD_KEY;
        o.status = DownloadStatus.DEFAULT;
        o.downloadWay = 3;
        o.downloadFileDir = new File(dir, o.DOWNLOAD_KEY).getAbsolutePath();
        return o;
    }

    /**
     * Polls up to 300 rounds of about 50 ms each, or roughly 15 s. It returns as soon as the
     * object is in the wanted status. Otherwise it returns whatever the last lookup finds, which
     * may be null or another status, so the callers assert on the result.
     */
    public static DownloadObject waitFor(String key, DownloadStatus status) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            // Idling the main looper each round lets callbacks the service posts run between
            // lookups.
            ShadowLooper.idleMainLooper();
            DownloadObject o = DownloadIpcClient.getInstance().getVideoHandler().getDownloadObjectById(key);
            if (o != null && o.status == status) return o;
            Thread.sleep(50);
        }
        return DownloadIpcClient.getInstance().getVideoHandler().getDownloadObjectById(key);
    }

    @Test
    public void anAddedDownloadCompletesFromTheServer() throws Exception {
        DownloadManager.getInstance(app).sendMessage(
                DownloadMessageBuilder.buildAddVideoDownloadAsyncMessage(video(dir, "100", "200")));
        DownloadObject done = waitFor("100_200", DownloadStatus.FINISHED);
        assertNotNull(done);
        assertEquals(DownloadStatus.FINISHED, done.status);
        File file = new File(done.downloadFileDir, done.fileName);
        assertEquals(VIDEO.length(), file.length());
        // The request log must show that the service asked the server for this album and tv id.
        assertTrue(server.requests().toString(), server.requests().toString().contains("aid=100&tvid=200"));
        // the download table keeps it for the next start
        DownloadStatus saved = null;
        // Database writes can lag behind the IPC state, so the table is polled until its record
        // with this key reads FINISHED or 300 rounds pass.
        for (int i = 0; i < 300 && saved != DownloadStatus.FINISHED; i++) {
            Thread.sleep(50);
            for (DownloadObject o : DataBaseFactory.mDownloadOp.getAllDownloadRecords()) {
                if ("100_200".equals(o.getId())) saved = o.status;
            }
        }
        assertEquals(DownloadStatus.FINISHED, saved);

        // the download page lists it
        PhoneDownloadActivity page = Robolectric.buildActivity(PhoneDownloadActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        // Each round clears and rebuilds the texts from every adapter row, until the key shows up
        // or 300 rounds pass.
        for (int i = 0; i < 300 && !texts.toString().contains("100_200"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            texts.clear();
            ListView list = page.findViewById(org.velreren.android.video.R.id.download_expand_card);
            // A null convertView makes the adapter inflate a new row for each position.
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getCount(); p++) {
                texts.addAll(Screens.texts(list.getAdapter().getView(p, null, list)));
            }
        }
        assertTrue(texts.toString(), texts.toString().contains("100_200"));
        // on the screen itself, below the list's header
        android.view.View screen = page.getWindow().getDecorView();
        // Measures and lays out the whole window at exactly 480×800, so the ListView has a size
        // and creates its child rows. This checks what is really on screen, not only what the
        // adapter can produce.
        screen.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        assertTrue(Screens.texts(screen).toString(), Screens.texts(screen).toString().contains("100_200"));
    }

    @Test
    public void aStorageSwitchGivesTheDownloaderItsNewPath() throws Exception {
        DownloadManager manager = DownloadManager.getInstance(app);
        // what the settings page sends when another storage is chosen
        manager.sendMessage(DownloadMessageBuilder.buildFlagMessage());
        manager.sendMessage(DownloadMessageBuilder.buildStringMessage("/storage/sd1/"));
        // The path arrives asynchronously, so the configured SD path is polled until it matches.
        for (int i = 0; i < 300 && !"/storage/sd1/".equals(AutoDownloadConfig.getInstance().getSdPath()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("/storage/sd1/", AutoDownloadConfig.getInstance().getSdPath());
    }

    @Test
    public void aTaskStatusQueryGivesTheStatusOfThatDownloadAndNothingForAnother() throws Exception {
        DownloadManager manager = DownloadManager.getInstance(app);
        manager.sendMessage(DownloadMessageBuilder.buildAddVideoDownloadAsyncMessage(video(dir, "100", "200")));
        assertNotNull(waitFor("100_200", DownloadStatus.FINISHED));
        // findDownload may lag behind the IPC handler, so it is polled until it is non-null.
        for (int i = 0; i < 300 && manager.findDownload("100_200") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // what a download card's tap asks before it opens the download page
        assertEquals(DownloadStatus.FINISHED.ordinal(), manager.findDownload(DownloadMessageBuilder.buildKey("100", "200")).status);
        // The same album with tv id "201" was never added, so the query returns null.
        assertNull(manager.findDownload(DownloadMessageBuilder.buildKey("100", "201")));
    }
}
