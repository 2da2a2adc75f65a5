/*
 * Drives LogUploadManager end to end against a LocalServer. An upload without an archive is
 * refused, and a log file is then added through the download page. Zipping removes that file and
 * leaves a non-empty archive. The upload sends one progress-tracked POST and deletes the archive.
 * The callback records its events in a list that waitUntil polls.
 */
package android.debug;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;
import com.velreren.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.phone.download.PhoneDownloadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A file named on the download page's log panel joins the collected logs, which are zipped (the originals removed) and the archive is uploaded to the app's own server. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadManagerTest {

    /**
     * Polls up to 500 times, 30 ms apart, running queued main-looper tasks each time. It returns
     * silently on timeout, so the assertions that follow report the failure.
     */
    private static void waitUntil(List<String> events, String event) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
    }

    @Test
    public void zipThenUploadSendsTheArchive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LogUploadManager manager = LogUploadManager.getInstance(app);
        List<String> events = new ArrayList<>();
        UploadCallback callback = new UploadCallback() {
            public void onStart(int max, int progress) { events.add("start"); }
            public void onProgress(int progress) { }
            public void onUploadSuccess() { events.add("uploaded"); }
            public void onZipDone() { events.add("zipped"); }
        };
        try (LocalServer s = new LocalServer()) {
            s.answer("/upload", "ok");
            manager.upload(callback);
            // Before any zip exists, upload only shows a toast and sends nothing to the server.
            assertEquals("上传文件请先压缩", ShadowToast.getTextOfLatestToast());
            assertTrue(s.requests().stream().noneMatch(r -> r.contains("/upload")));

            // Written under the app's external files directory so the panel has a real path to
            // add.
            File log = new File(app.getExternalFilesDir(null), "DownloadFiles.txt");
            try (FileOutputStream out = new FileOutputStream(log)) {
                out.write("task list\n".getBytes());
            }
            // The user names the file on the download page's log panel.
            AppHost.bindOwnServices();
            Activity page = Robolectric.buildActivity(PhoneDownloadActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            ((EditText) page.findViewById(R.id.phone_download_input)).setText(log.getPath());
            page.findViewById(R.id.phone_download_add_input).performClick();
            // The page confirms by toasting its text followed by the path.
            assertEquals("添加成功" + log.getPath(), ShadowToast.getTextOfLatestToast());
            // The argument is a directory under external files. The zip runs in the background and
            // reports through onZipDone.
            manager.zipAndUpload(callback, app.getExternalFilesDir(null) + "/Android_LOG");
            waitUntil(events, "zipped");
            // Zipping deletes the added file as well as bundling it.
            assertFalse(log.exists());
            File zip = new File(LogUploadManager.zipPath);
            assertTrue(zip.getPath(), zip.length() > 0);

            manager.upload(callback);
            waitUntil(events, "uploaded");
            // Exactly one POST must reach /upload, carrying an X-Progress-ID query parameter.
            assertEquals(s.requests().toString(), 1, s.requests().stream().filter(r -> r.startsWith("POST /upload?X-Progress-ID=")).count());
            // A successful upload removes the archive.
            assertFalse(zip.exists());
        }
    }
}
