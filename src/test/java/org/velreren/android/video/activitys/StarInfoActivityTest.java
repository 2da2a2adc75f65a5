/*
 * Tests the star page. One run serves a full star_info response and checks the query, the header
 * fields and the card list. The other run first serves a response with no biography and an empty
 * card list, expects the retry view, then registers a full response and taps refresh. CARDS and
 * online() are package-visible and reused by other activity tests. Both tests read the activity's
 * recyclerView, headerView and retryView fields directly.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.view.View;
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

/** The star page loads the star's biography and cards from the server. */
@RunWith(RobolectricTestRunner.class)
public class StarInfoActivityTest {
    /**
     * A single card with a single item under an effective top banner. Tests expect more than one
     * adapter row from it, never an exact count.
     */
    static final String CARDS = "\"cards\":[{\"id\":\"c1\",\"show_type\":100,\"subshow_type\":2,"
            + "\"top_banner\":{\"effective\":1,\"card_name\":\"Films\"},"
            + "\"items\":[{\"_id\":\"a1\",\"meta\":[{\"text\":\"First film\"}]}]}]";

    /**
     * The title, start_id and fromtype extras are expected back in the query as star_name, star_id
     * and from_type.
     */
    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), StarInfoActivity.class)
                .putExtra("title", "Star").putExtra("start_id", "204").putExtra("fromtype", "4");
    }

    /** A connected Wi-Fi network, as a phone has it (Robolectric's default network names no type). */
    static void online() {
        // Replaces the active network on the application's ConnectivityManager through its
        // Robolectric shadow. The NetworkInfo is CONNECTED, type Wi-Fi, subtype 0 and available,
        // and it stays in place for the rest of the test.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
    }

    @Test
    public void starPageShowsBiographyAndCards() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/views/3.0/star_info", "{\"code\":0,\"base\":{\"page_t\":\"star\"},\"kvpairs\":{\"img\":\"http://img.example/star.jpg\",\"occupation\":\"Actor\","
                    + "\"birthday\":\"1980-02-03\",\"height\":\"180cm\",\"birth_place\":\"Harbour Town\",\"description\":\"Bio\"},"
                    + CARDS + "}");
            StarInfoActivity a = Robolectric.buildActivity(StarInfoActivity.class, intent()).setup().get();
            // The adapter is set only once the load has finished, so its presence marks a loaded
            // page.
            waitUntil(() -> a.recyclerView.getAdapter() != null);
            // The three parameters must appear next to each other in this order: star_id, then
            // star_name, then from_type.
            assertTrue(s.requests().get(0), s.requests().get(0).contains("star_id=204&star_name=Star&from_type=4"));
            String occupation = ((TextView) a.headerView.findViewById(R.id.occupation)).getText().toString();
            assertTrue(occupation, occupation.contains("Actor"));
            assertTrue(((TextView) a.headerView.findViewById(R.id.birthplace)).getText().toString().contains("Harbour Town"));
            assertTrue(a.recyclerView.getAdapter().getItemCount() > 1);
            assertEquals(View.GONE, a.retryView.getVisibility());
        }
    }

    @Test
    public void failedLoadShowsRetryAndRefreshLoadsAgain() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Code 0 with no kvpairs and an empty card list is expected to count as a failed load,
            // which is what the retry wait below relies on.
            s.answer("/views/3.0/star_info", "{\"code\":0,\"cards\":[]}");
            StarInfoActivity a = Robolectric.buildActivity(StarInfoActivity.class, intent()).setup().get();
            waitUntil(() -> a.retryView.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, a.retryView.getVisibility());
            // Counted before the refresh, so the later check proves that the tap made a new
            // request.
            int before = s.requests().size();
            // Registering again under the same path gives the reload this response in place of the
            // empty one.
            s.answer("/views/3.0/star_info", "{\"code\":0,\"kvpairs\":{\"img\":\"http://img.example/star.jpg\"}," + CARDS + "}");
            a.findViewById(R.id.refresh_button).performClick();
            waitUntil(() -> a.recyclerView.getAdapter() != null);
            assertTrue(s.requests().size() > before);
            assertEquals(View.GONE, a.retryView.getVisibility());
            assertTrue(a.recyclerView.getAdapter().getItemCount() > 1);
        }
    }
}
