package org.velreren.android.video.controllerlayer;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.velreren.video.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.corejar.common.ApiHost;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J39: an app download fetches the package from the server and keeps where it put it. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadManagerTest {

    @Test
    public void aSilentAppDownloadIsFetchedAndItsPathKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's task, with the main screen on top (not the player)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, "org.velreren.android.video.MainActivity");
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
        String apk = "PK-apk-bytes".repeat(1000);
        try (LocalServer server = new LocalServer().answer("/apk/", apk)) {
            String url = ApiHost.getLocalHost() + "/apk/market.apk";
            AppDownloadManager.getInstance().startDownload(app, url, "80005", null);
            String path = "";
            for (int i = 0; i < 100 && path.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                path = AppDownloadManager.getDownloadedAppPath(app, url);
                if (path == null) path = "";
                Thread.sleep(50);
            }
            assertTrue(path, path.endsWith("market.apk"));
            assertEquals(apk.length(), new File(path).length());
        }
    }
}
