/*
 * Writes files of chosen names and sizes under the external storage, opens LocalVideosActivity and
 * waits for its scan. It then checks which names were listed and taps one row's image to check the
 * PlayerActivity intent. The scan helper polls for the list file the activity writes in its
 * external files directory, then reads localVideoList. The file layout checks two rules together:
 * at least 1 MB for most videos, any size for camera clips, while non-video files and the app's
 * own download folder are left out.
 */
package org.velreren.android.video.ui.phone.download;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.velreren.video.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.teldetix.video.activity.PlayerActivity;
import org.velreren.android.video.download.scan.LocalVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local videos page finds the video files on the storage and plays the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideosActivityTest {

    /**
     * Creates the directory if needed and fills the file with the given number of zero bytes; only
     * the name and the size matter to the scan.
     */
    private static File write(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * Polls up to 300 times at 50 ms, about 15 seconds, running the main looper each round until
     * the list file exists. It runs the looper once more so results posted to the main thread
     * land, then returns the names in list order; if the file never appears it still returns
     * whatever the list holds.
     */
    private static List<String> scan(LocalVideosActivity activity) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (new File(activity.getExternalFilesDir(null), "localVideoListData.obj").exists()) break;
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        for (LocalVideo v : activity.localVideoList) names.add(v.getName());
        return names;
    }

    @Test
    public void findsTheVideosOnTheStorageAndPlaysOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device's shared storage, where a user keeps videos
        File root = Environment.getExternalStorageDirectory();
        // 1024 * 1024 bytes is exactly 1 MB, so this file sits on the size limit and is kept,
        // while small.mkv's 1000 bytes fall below it.
        File big = write(new File(root, "Movies"), "film.mp4", 1024 * 1024);
        write(new File(root, "Movies"), "small.mkv", 1000);          // under 1 MB: left out
        write(new File(root, "Movies"), "notes.txt", 2 * 1024 * 1024); // not a video
        write(new File(root, "DCIM/Camera"), "clip.3gp", 1000);        // camera clips count at any size
        write(new File(root, "QIYIVideo"), "cached.qsv", 2 * 1024 * 1024); // the app's own downloads: skipped

        AppHost.bindOwnServices(); // the download service finds the storage volumes at its start
        LocalVideosActivity activity = Robolectric.buildActivity(LocalVideosActivity.class).setup().get();
        List<String> names = scan(activity);
        // Of the five files written, only film.mp4 and clip.3gp must remain.
        assertEquals(names.toString(), 2, names.size());
        assertTrue(names.toString(), names.contains("film.mp4") && names.contains("clip.3gp"));

        // The list is measured and laid out at 480 by 800 pixels before a row is built from its
        // adapter.
        ListView list = activity.findViewById(R.id.lv_local_videos);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The name's index in localVideoList is used as the adapter position.
        int film = names.indexOf("film.mp4");
        View row = list.getAdapter().getView(film, null, list);
        row.findViewById(R.id.video_image).performClick();
        Intent play = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the file's absolute path and its name through these two extras.
        assertEquals(big.getAbsolutePath(), play.getStringExtra("downloadPlayVideo"));
        assertEquals("film.mp4", play.getStringExtra("outerPlayVideoName"));
    }
}
