/*
 * Opens the music charts activity against a local server that serves a chart-list reply and a
 * single chart's reply. The activity takes its address either from a view link or from a url
 * extra, loads the top-level card, and builds one pager tab per card item. The first tab then
 * requests its list; with neither address the activity finishes. waitUntil polls until the
 * asynchronous loads show on screen.
 */
package org.velreren.android.video.music;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.velreren.video.Screens.waitUntil;

/** The music charts open from their link, show one tab per chart, and the chart tab loads its list. */
@RunWith(RobolectricTestRunner.class)
public class MusicTopMainActivityTest {
    /**
     * The link carries only a page id; the first request still goes to music_top, as the first
     * test checks.
     */
    private static final String HOME_URI = "iqiyi-phone://com.velreren.video/res?pid=10";
    /**
     * One card with two items gives two tabs titled by each item's txt; the first item's url,
     * music_list?id=1, is the list the first tab requests.
     */
    private static final String TOP = "{\"code\":0,\"base\":{\"page_t\":\"music_top\"},\"cards\":[{\"id\":\"m1\",\"show_type\":106,\"subshow_type\":3,"
            + "\"items\":[{\"_id\":\"t1\",\"click_event\":{\"type\":1,\"txt\":\"New songs\",\"data\":{\"page_t\":\"top_music\","
            + "\"url\":\"http://music.example/views/3.0/music_list?id=1\"}}},"
            + "{\"_id\":\"t2\",\"click_event\":{\"type\":1,\"txt\":\"Videos\",\"data\":{\"page_t\":\"music_mv\","
            + "\"url\":\"http://music.example/views/3.0/music_mv?id=2\"}}}]}]}";

    private static Intent home() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(HOME_URI)).setClass(RuntimeEnvironment.getApplication(), MusicTopMainActivity.class);
    }

    /**
     * A show_type 18 entry supplies the vote total 120, and a show_type 21 entry lists mua_1,
     * which albumArray resolves to the song shown with rank 1.
     */
    private static final String CHART = "{\"code\":0,\"albumIdList\":[{\"show_type\":18,\"name\":\"Votes\",\"total_vote_num\":\"120\",\"idlist\":[]},"
            + "{\"show_type\":21,\"subshow_type\":0,\"name\":\"New songs\",\"idlist\":[\"mua_1\"]}],"
            + "\"albumArray\":{\"mua_1\":{\"id\":\"1\",\"name\":\"Paper Boats\",\"singer\":\"Lin Harbor\",\"rankNo\":\"1\"}}}";

    @Test
    public void chartsShowOneTabEachAndTheChartTabLoadsItsList() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/views/3.0/music_top", TOP).answer("/views/3.0/music_list", CHART);
            MusicTopMainActivity a = Robolectric.buildActivity(MusicTopMainActivity.class, home()).setup().get();
            ViewPager pager = a.findViewById(2131428712);
            // Waits for both the tabs and the first tab's list request, which can come after the
            // tabs.
            waitUntil(() -> pager.getAdapter().getCount() == 2
                    && s.requests().stream().anyMatch(r -> r.startsWith("GET /views/3.0/music_list?id=1")));
            assertTrue(s.requests().get(0), s.requests().get(0).startsWith("GET /views/3.0/music_top"));
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals("New songs", pager.getAdapter().getPageTitle(0));
            assertEquals("Videos", pager.getAdapter().getPageTitle(1));
            // The list request adds a key parameter after the item's own id=1.
            assertTrue(s.requests().toString(), s.requests().stream().anyMatch(r -> r.startsWith("GET /views/3.0/music_list?id=1&key=")));
            // The view the retry test waits on stays hidden after a successful load.
            assertEquals(View.GONE, a.findViewById(2131428324).getVisibility());
            // The chart tab shows each song's rank, name and singer under the chart's vote total.
            waitUntil(() -> Screens.texts(a).contains("1. Paper Boats - Lin Harbor"));
            assertTrue(Screens.texts(a).toString(), Screens.texts(a).contains("1. Paper Boats - Lin Harbor"));
            assertTrue(Screens.texts(a).toString(), Screens.texts(a).contains("总投票数：120票"));
        }
    }

    @Test
    public void failedLoadOffersRetryWhichLoadsAgain() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // No answers yet, so the first load fails and the view below becomes visible.
            MusicTopMainActivity a = Robolectric.buildActivity(MusicTopMainActivity.class, home()).setup().get();
            View retry = a.findViewById(2131428324);
            waitUntil(() -> retry.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, retry.getVisibility());
            // Added only after the failure, so the tabs can come only from the retry's request.
            s.answer("/views/3.0/music_top", TOP);
            retry.performClick();
            ViewPager pager = a.findViewById(2131428712);
            waitUntil(() -> pager.getAdapter().getCount() == 2);
            assertEquals(2, pager.getAdapter().getCount());
        }
    }

    @Test
    public void chartCardAddressIsLoaded() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Only music_top_video is answered, so the tabs prove the url extra chose the address.
            s.answer("/views/3.0/music_top_video", TOP);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicTopMainActivity.class)
                    .putExtra("url", "http://music.example/views/3.0/music_top_video?t=2");
            MusicTopMainActivity a = Robolectric.buildActivity(MusicTopMainActivity.class, intent).setup().get();
            ViewPager pager = a.findViewById(2131428712);
            waitUntil(() -> pager.getAdapter().getCount() == 2);
            // The query t=2 is passed through unchanged.
            assertTrue(s.requests().get(0), s.requests().get(0).startsWith("GET /views/3.0/music_top_video?t=2"));
            assertEquals(2, pager.getAdapter().getCount());
        }
    }

    @Test
    public void withoutLinkOrUrlThePageCloses() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Neither data nor extra: setup ends with the activity finishing.
            MusicTopMainActivity a = Robolectric.buildActivity(MusicTopMainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MusicTopMainActivity.class)).setup().get();
            assertTrue(a.isFinishing());
        }
    }
}
