/*
 * Loads GpsActivity under Robolectric against a LocalServer that answers the nearby-page path,
 * reusing the card JSON CARDS from StarInfoActivityTest. The tests check that the request carries
 * page_st and both location fields, and that returned cards fill the adapter and keep the footer
 * hidden. They also check that tapping a video opens PlayerActivity and that an empty card list
 * shows the footer with no rows. The adapter field is read directly from this package.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.view.View;

import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.teldetix.video.activity.PlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.velreren.android.video.activitys.StarInfoActivityTest.CARDS;
import static com.velreren.video.Screens.waitUntil;

/** The nearby-videos page asks the server with the location state and lists its cards. */
@RunWith(RobolectricTestRunner.class)
public class GpsActivityTest {
    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), GpsActivity.class).putExtra("title", "Nearby");
    }

    @Test
    public void nearbyCardsAreListed() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // CARDS is spliced in as further top-level JSON fields after base.
            s.answer("/views/3.0/gps_page", "{\"code\":0,\"base\":{\"page_t\":\"gps\"}," + CARDS + "}");
            GpsActivity a = Robolectric.buildActivity(GpsActivity.class, intent()).setup().get();
            // The load ends after setup, so the test polls the adapter until cards arrive.
            waitUntil(() -> a.adapter.getCount() > 0);
            String req = s.requests().get(0);
            // gps= and gps_st= are only required to be present; their values are not pinned.
            assertTrue(req, req.contains("page_st=1023") && req.contains("&gps=") && req.contains("&gps_st="));
            assertTrue(a.adapter.getCount() > 0);
            // With cards loaded, the bottom view stays hidden. The last test shows it as the empty
            // indicator.
            assertEquals(View.GONE, a.findViewById(R.id.mycache_list_bottom).getVisibility());
        }
    }

    @Test
    public void tappedNearbyVideoOpensThePlayer() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // One card with one item whose click_event of type 1 carries album and tv ids, which
            // the tap is expected to turn into a player launch.
            s.answer("/views/3.0/gps_page", "{\"code\":0,\"base\":{\"page_t\":\"gps\"},\"cards\":[{\"id\":\"n1\",\"show_type\":100,"
                    + "\"subshow_type\":5,\"items\":[{\"_id\":\"v1\",\"meta\":[{\"text\":\"Old Mill Tour\"}],"
                    + "\"click_event\":{\"type\":1,\"data\":{\"album_id\":\"5002\",\"tv_id\":\"6002\"}}}]}]}");
            GpsActivity a = Robolectric.buildActivity(GpsActivity.class, intent()).setup().get();
            waitUntil(() -> Screens.findText(a, "Old Mill Tour") != null);
            View video = Screens.findText(a, "Old Mill Tour");
            while (!video.hasOnClickListeners()) video = (View) video.getParent();
            // The loop above climbs from the title text to the first parent with a click listener,
            // the card's tap target.
            video.performClick();
            // The started player is read from the application's shadow.
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void emptyOrFailedAnswerShowsTheEmptyText() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Code 0 with an empty card list must end like a failed load: footer shown and no
            // rows.
            s.answer("/views/3.0/gps_page", "{\"code\":0,\"cards\":[]}");
            GpsActivity a = Robolectric.buildActivity(GpsActivity.class, intent()).setup().get();
            View footer = a.findViewById(R.id.mycache_list_bottom);
            waitUntil(() -> footer.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, footer.getVisibility());
            assertEquals(0, a.adapter.getCount());
        }
    }
}
