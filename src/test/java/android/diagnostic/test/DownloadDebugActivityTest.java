/*
 * Robolectric tests for two diagnostic screens. The first test opens the download debug screen
 * against a LocalServer that answers update_episode with a canned body and checks the device info
 * text. It then types an id and clicks update, expecting the id in the request and the answer in a
 * toast. The second test opens the debug info screen and checks the flag it sets and the headings
 * of its text.
 */
package android.diagnostic.test;

import android.widget.EditText;
import android.widget.TextView;

import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;
import com.velreren.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.corejar.QYVideoLib;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The diagnostic screens show the device and player core info; the download debug screen asks the app's server for updates. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDebugActivityTest {

    @Test
    public void downloadDebugShowsDeviceInfoAndChecksUpdates() throws Exception {
        AppHost.bindOwnServices();
        try (LocalServer s = new LocalServer()) {
            s.answer("/php/xyz/update_episode", "{\"code\":\"A00000\",\"data\":{\"a1\":\"3\"}}");
            DownloadDebugActivity a = Robolectric.buildActivity(DownloadDebugActivity.class).setup().get();
            // Runs the main-looper tasks due within one second so the info text is in place before
            // it is read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            String info = ((TextView) a.findViewById(R.id.result)).getText().toString();
            assertTrue(info, info.contains("app version = " + QYVideoLib.getClientVersion(a)) && info.contains("当前内核 : "));

            ((EditText) a.findViewById(R.id.downloadtxt)).setText("a1");
            a.findViewById(R.id.update).performClick();
            // Polls for up to about 15 seconds for the answer's toast; a timeout leaves the later
            // assertions to fail.
            for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(30);
            }
            String req = s.requests().stream().filter(r -> r.startsWith("GET /php/xyz/update_episode?")).findFirst().orElse("none");
            assertTrue(req, req.contains("a1"));
            // The toast carries the raw answer, so its data pair appears in the text.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("\"a1\":\"3\""));
        }
    }

    @Test
    public void debugInfoTurnsOnThePlayerDebugAndListsTheCoreAndLibraries() {
        DebugInfoActivity a = Robolectric.buildActivity(DebugInfoActivity.class).setup().get();
        String info = ((TextView) a.findViewById(R.id.debugInfo)).getText().toString();
        // Opening the screen alone must set this static flag to 1.
        assertEquals(1, QYVideoLib.gubed);
        assertTrue(info, info.startsWith("当前内核 : ") && info.contains("当前加载的so : ") && info.contains("当前本地根据服务器获取到的so : "));
    }
}
