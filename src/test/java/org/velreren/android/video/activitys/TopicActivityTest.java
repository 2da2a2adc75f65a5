/*
 * Opens the topic screen with only an AlbumId extra and no title, then serves a topic named Summer
 * specials. It checks that the request carries the album id followed by s2 and s3, and that the
 * name becomes the title text. The title is polled because the load is asynchronous.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.widget.TextView;

import com.velreren.video.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.velreren.video.Screens.waitUntil;

/** The topic page loads its album and, without a given title, shows the album's name. */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {
    @Test
    public void albumIsLoadedAndItsNameBecomesTheTitle() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/php/xyz/iface/topic", "{\"code\":0,\"name\":\"Summer specials\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("AlbumId", "778");
            TopicActivity a = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
            TextView title = a.findViewById(R.id.title_text);
            waitUntil(() -> "Summer specials".contentEquals(title.getText()));
            // album_id, s2 and s3 must appear next to each other in this order with exactly these
            // values.
            assertTrue(s.requests().get(0), s.requests().get(0).contains("album_id=778&s2=19&s3=0"));
            assertEquals("Summer specials", title.getText().toString());
        }
    }
}
