/*
 * Feeds view intents to FrameJumpActivity and checks which screen it starts and that it finishes
 * afterwards. pid 10 opens the music charts with the link as data, and pid 8 opens
 * BillboardActivity with the url parameter decoded. A wrong scheme or a non-numeric pid starts
 * nothing. open() builds and sets up the activity from an ACTION_VIEW intent aimed directly at it.
 */
package org.velreren.android.video.activitys;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.velreren.android.video.music.MusicTopMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The deep-link trampoline opens the page that the link's pid names, then closes. */
@RunWith(RobolectricTestRunner.class)
public class FrameJumpActivityTest {

    @Test
    public void musicChartLinkOpensTheChartsWithTheLink() {
        Uri link = Uri.parse("iqiyi-phone://com.velreren.video/res?pid=10");
        FrameJumpActivity jump = open(link);
        Intent next = Shadows.shadowOf(jump).getNextStartedActivity();
        assertEquals(MusicTopMainActivity.class.getName(), next.getComponent().getClassName());
        // The whole link is passed on unchanged as the intent data.
        assertEquals(link, next.getData());
        // The trampoline finishes right after starting the target.
        assertTrue(jump.isFinishing());
    }

    @Test
    public void billboardLinkOpensTheDecodedPageUrl() {
        FrameJumpActivity jump = open(Uri.parse(
                "iqiyi-phone://com.velreren.video/res?pid=8&url=https%3A%2F%2Fact.video.example%2Fp%3Fa%3D1"));
        Intent next = Shadows.shadowOf(jump).getNextStartedActivity();
        assertEquals(BillboardActivity.class.getName(), next.getComponent().getClassName());
        // Action type 2 matches the value given to BillboardLauncher.showBillboard in
        // CommonWebViewActivityTest.
        assertEquals(2, next.getIntExtra("action_type", 0));
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith("https://act.video.example/p?a=1"));
    }

    @Test
    public void otherSchemesAndUnknownPidsOnlyClose() {
        Application app = RuntimeEnvironment.getApplication();
        // An http scheme with a valid pid, and the app's own scheme with pid x, must both start
        // nothing.
        for (String s : new String[] {"http://com.velreren.video/res?pid=10", "iqiyi-phone://com.velreren.video/res?pid=x"}) {
            FrameJumpActivity jump = open(Uri.parse(s));
            // Null means no activity was started for that link.
            assertNull(s, Shadows.shadowOf(app).getNextStartedActivity());
            assertTrue(jump.isFinishing());
        }
    }

    private static FrameJumpActivity open(Uri uri) {
        // setClass aims the intent at the trampoline while keeping the ACTION_VIEW action and the
        // link as data.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClass(RuntimeEnvironment.getApplication(), FrameJumpActivity.class);
        return Robolectric.buildActivity(FrameJumpActivity.class, intent).setup().get();
    }
}
