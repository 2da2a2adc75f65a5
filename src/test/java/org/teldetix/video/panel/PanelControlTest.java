/*
 * Opens CommonWebViewActivity on a page address and takes the JavaScript interface it registered
 * on its WebView. The test calls that interface's playVideo and stopVideo as the page would, then
 * drives the activity's pause and resume. Visibility of the panel's views shows that each page
 * event reached the panel. The shadow media player is given media info for the video's data source
 * first, so the panel can read a duration.
 */
package org.teldetix.video.panel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velreren.video.Screens;

import org.teldetix.video.resource.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.teldetix.video.ad.ui.QiyiJsInterface;
import org.velreren.android.video.activitys.CommonWebViewActivity;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A web page plays its video in the panel under it; the page's pause, resume and leave reach the panel. */
@RunWith(RobolectricTestRunner.class)
public class PanelControlTest {

    @Test
    public void aPageVideoPlaysWithItsHeadersAndFollowsThePagesPauseAndResume() {
        String video = "http://localhost/page/video.mp4";
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Referer", "http://localhost/page");
        headers.put("Cookie", "k=v");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video), headers),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        // The page address is passed under the "intent_jump_url" extra.
        intent.putExtra("intent_jump_url", "http://localhost/page");
        ActivityController<CommonWebViewActivity> page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        WebView web = Screens.find(page.get().getWindow().getDecorView(), WebView.class, null);
        // Returns the object the activity added to the WebView under that interface name. Null
        // would mean none was added.
        QiyiJsInterface js = (QiyiJsInterface) Shadows.shadowOf(web).getJavascriptInterface("qiyi");
        assertNotNull(js);

        // Arguments are a JSON array with the one video address, an empty JSON array, the page
        // address, the cookie and 20.
        js.playVideo("[\"" + video + "\"]", "[]", "http://localhost/page", "k=v", 20);
        ShadowLooper.idleMainLooper();
        CommonWebViewActivity activity = page.get();
        TextView duration = (TextView) activity.findViewById(ResourceUtils.getId("durationTime"));
        View pause = activity.findViewById(ResourceUtils.getId("pause"));
        assertEquals("00:30", String.valueOf(duration.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(ResourceUtils.getId("videoView")).getVisibility());

        page.pause();
        ShadowLooper.idleMainLooper();
        // Pausing the activity pauses the panel, which shows its pause view. Resuming hides it
        // again.
        assertEquals(View.VISIBLE, pause.getVisibility());
        page.resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, pause.getVisibility());

        js.stopVideo();
        ShadowLooper.idleMainLooper();
        // stopVideo, as the page's leave, hides the video view.
        assertEquals(View.GONE, activity.findViewById(ResourceUtils.getId("videoView")).getVisibility());
    }
}
