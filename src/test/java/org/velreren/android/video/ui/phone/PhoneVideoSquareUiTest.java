/*
 * Robolectric tests of VideoSquareActivity against a LocalServer. The card_list answer supplies an
 * album of clips whose titles must be listed. With no answer the square shows its empty tip, and a
 * tap there asks again. A tapped clip sets the card's video address on a VideoView, and with no
 * albums the video_square card page supplies the clips instead. On a 2G network a tap shows a
 * toast and creates no player. Before each test the active network is set to Wi-Fi through the
 * network helper and the app's services are bound.
 */
package org.velreren.android.video.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.VideoView;

import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;
import com.velreren.video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.activitys.VideoSquareActivity;

import java.util.List;

import static com.velreren.video.Screens.find;
import static com.velreren.video.Screens.findText;
import static com.velreren.video.Screens.settle;
import static com.velreren.video.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The video square (in VideoSquareActivity) lists the recommended clips, or else its card page's clips; with none it shows a tip, a tap asks again. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVideoSquareUiTest {

    /**
     * One album whose idlist names three ids; each id is looked up in albumArray, and its "_t"
     * value is the title expected on screen.
     */
    static final String CLIPS = "{\"code\":0,\"albumIdList\":[{\"name\":\"Hot clips\",\"show_type\":0,\"subshow_type\":2,"
            + "\"idlist\":[\"101\",\"102\",\"103\"]}],\"albumArray\":{"
            + "\"101\":{\"_id\":\"101\",\"_t\":\"Clip one\"},\"102\":{\"_id\":\"102\",\"_t\":\"Clip two\"},"
            + "\"103\":{\"_id\":\"103\",\"_t\":\"Clip three\"}}}";

    /** A card of clips whose first video (items) plays in its row. */
    static final String VIDEO_CLIPS = CLIPS.replace("\"idlist\"", "\"items\":[{\"_id\":\"v1\",\"txt\":\"Clip one\","
            + "\"click_event\":{\"type\":1,\"data\":{\"url\":\"http://video.example/v/101.mp4\"}}}],\"idlist\"");

    @Before
    public void onWifi() {
        // Every test starts on Wi-Fi; the 2G test replaces this before it builds the activity.
        network(ConnectivityManager.TYPE_WIFI, 0);
        AppHost.bindOwnServices();
    }

    /**
     * Replaces the shadow ConnectivityManager's active network with a connected, available one of
     * the given type and subtype.
     */
    private static void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void theSquareListsTheRecommendedClips() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/php/xyz/iface/card_list", CLIPS);
            Activity square = Robolectric.buildActivity(VideoSquareActivity.class).setup().get();
            settle();
            List<String> texts = texts(square);
            assertTrue(texts.toString(), texts.containsAll(List.of("Clip one", "Clip two", "Clip three")));
            // The card_list request must start with this exact query, page size 50 and page number
            // -1 included.
            assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /php/xyz/iface/card_list?&type=rec_s&ps=50&pn=-1&")));
            // The card page is requested as well, even when card_list has answered.
            assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /views/3.0/video_square?")));
        }
    }

    @Test
    public void withoutClipsItShowsTheEmptyTipAndATapAsksAgain() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Activity square = Robolectric.buildActivity(VideoSquareActivity.class).setup().get();
            settle();
            // Nothing answers card_list yet, so the square has no clips and shows the empty-data
            // tip.
            assertTrue(texts(square).toString(), texts(square).contains(square.getString(R.string.phone_empty_data)));

            // The answer is registered only after the first load, so the clips can only come from
            // a new request that the tap sends.
            server.answer("/php/xyz/iface/card_list", CLIPS);
            // The tap goes to the container that holds the tip.
            square.findViewById(R.id.no_wifi_container).performClick();
            settle();
            List<String> texts = texts(square);
            assertTrue(texts.toString(), texts.contains("Clip one"));
            assertFalse(texts.toString(), texts.contains(square.getString(R.string.phone_empty_data)));
        }
    }

    @Test
    public void aTapOnAClipPlaysTheCardsVideoInItsRow() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/php/xyz/iface/card_list", VIDEO_CLIPS);
            Activity square = Robolectric.buildActivity(VideoSquareActivity.class).setup().get();
            settle();
            // The card's items list holds only the one video v1, so tapping the second clip plays
            // that item's address in the row.
            findText(square, "Clip two").performClick();
            VideoView player = find(square, VideoView.class);
            assertEquals("http://video.example/v/101.mp4", Shadows.shadowOf(player).getVideoURIString());
        }
    }

    @Test
    public void withoutAlbumsTheSquaresCardPageShowsItsClipsAndATapPlaysOneInItsRow() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // Only the card page is answered here, so the clip comes from its single show_type 100
            // card; the item's meta text is its label and its click_event data carries the
            // address.
            server.answer("/views/3.0/video_square", "{\"code\":0,\"base\":{\"page_t\":\"video_square\"},\"cards\":[{\"id\":\"v1\","
                    + "\"show_type\":100,\"subshow_type\":2,\"items\":[{\"_id\":\"v11\",\"meta\":[{\"text\":\"Page clip\"}],"
                    + "\"click_event\":{\"type\":1,\"data\":{\"tv_id\":\"6101\",\"url\":\"http://video.example/v/6101.mp4\"}}}]}]}");
            Activity square = Robolectric.buildActivity(VideoSquareActivity.class).setup().get();
            settle();
            // Climbs from the label to the nearest ancestor with a click listener, the view that
            // takes the tap.
            View clip = findText(square, "Page clip");
            while (!clip.hasOnClickListeners()) clip = (View) clip.getParent();
            clip.performClick();
            VideoView player = find(square, VideoView.class);
            assertEquals("http://video.example/v/6101.mp4", Shadows.shadowOf(player).getVideoURIString());
        }
    }

    @Test
    public void on2GATapDoesNotPlayButSaysSo() throws Exception {
        // Switches to a mobile GPRS network before the square is built, replacing the Wi-Fi set
        // before the test.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS);
        try (LocalServer server = new LocalServer()) {
            server.answer("/php/xyz/iface/card_list", VIDEO_CLIPS);
            Activity square = Robolectric.buildActivity(VideoSquareActivity.class).setup().get();
            settle();
            findText(square, "Clip one").performClick();
            // find returns null here because no VideoView was ever added.
            assertNull(find(square, VideoView.class));
            assertEquals(square.getString(R.string.dialog_2g_nosupport), ShadowToast.getTextOfLatestToast());
        }
    }
}
