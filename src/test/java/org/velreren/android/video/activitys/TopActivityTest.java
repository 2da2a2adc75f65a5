/*
 * Tests the rankings screen, which loads a category list and then the ranking of one category. The
 * CATEGORIES fixture makes the third entry the only expected pick: the first, id 102, is named as
 * skipped, and the second has has_toplist 0. Action, with id 5, must therefore be chosen. A second
 * test serves a non-JSON body for the category list, expects a tap-to-refresh tip, then serves the
 * real list and taps the tip.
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
import static org.velreren.android.video.activitys.StarInfoActivityTest.online;
import static com.velreren.video.Screens.waitUntil;

/** Rankings take the first category that has a ranking and load its list; a failed load offers a retry tip. */
@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {
    /**
     * Three categories inside one group, ordered so that the choice of id 5 can only come from the
     * skipping rules.
     */
    private static final String CATEGORIES = "{\"categories\":[{\"id\":1,\"name\":\"Films\",\"cats\":["
            + "{\"id\":\"102\",\"name\":\"Skipped\",\"has_toplist\":1},{\"id\":\"3\",\"name\":\"No ranking\",\"has_toplist\":0},"
            + "{\"id\":\"5\",\"name\":\"Action\",\"has_toplist\":1}]}]}";

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), TopActivity.class);
    }

    @Test
    public void firstRankedCategoryIsShownAndItsListRequested() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // answer returns the server, so both paths are registered in one chain before the
            // screen starts.
            s.answer("/php/xyz/iface/category_list", CATEGORIES).answer("/php/xyz/iface/top_list", "{\"code\":0,"
                    + "\"albumIdList\":[{\"idlist\":[\"101\"]}],\"albumArray\":{\"101\":{\"_id\":\"101\",\"_t\":\"Film A\"}}}");
            TopActivity a = Robolectric.buildActivity(TopActivity.class, intent()).setup().get();
            TextView categoryTitle = a.findViewById(R.id.category_title);
            // Request 0 is the category list. The wait therefore also needs a second request, the
            // ranking one, besides the title.
            waitUntil(() -> "Action".contentEquals(categoryTitle.getText()) && s.requests().size() > 1);
            // Extra looper rounds with 30 ms pauses, about 300 ms, let later view changes settle
            // so the title and tip are checked in their final state.
            for (int i = 0; i < 10; i++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.sleep(30);
            }
            assertEquals("Action", categoryTitle.getText().toString());
            // The ranking query is expected to open with an empty parameter, "?&", then
            // category_id=5. This shows that the id 5 category was the one requested.
            assertTrue(s.requests().toString(), s.requests().get(1).startsWith("GET /php/xyz/iface/top_list?&category_id=5&"));
            assertEquals(View.GONE, a.findViewById(R.id.nettip).getVisibility());
        }
    }

    @Test
    public void failedLoadShowsATipWhoseTapLoadsAgain() throws Exception {
        // Installs the connected Wi-Fi network so the failure comes only from the bad body below.
        online();
        try (LocalServer s = new LocalServer()) {
            // An HTML body, not JSON, makes the category load fail.
            s.answer("/php/xyz/iface/category_list", "<html>busy</html>");
            TopActivity a = Robolectric.buildActivity(TopActivity.class, intent()).setup().get();
            View tip = a.findViewById(R.id.nettip);
            waitUntil(() -> tip.getVisibility() == View.VISIBLE);
            // The tip's text view must carry the tap_to_refresh string from the app's resources.
            assertEquals(a.getString(R.string.tap_to_refresh), ((TextView) a.findViewById(R.id.text_empty)).getText().toString());
            s.answer("/php/xyz/iface/category_list", CATEGORIES);
            tip.performClick();
            TextView categoryTitle = a.findViewById(R.id.category_title);
            waitUntil(() -> "Action".contentEquals(categoryTitle.getText()));
            assertEquals("Action", categoryTitle.getText().toString());
        }
    }
}
