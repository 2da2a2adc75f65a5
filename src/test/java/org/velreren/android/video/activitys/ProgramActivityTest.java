/*
 * Drives the programme list screen under Robolectric against a LocalServer. The first load runs
 * before any answer is registered, so it fails: the screen must show its empty page and hide the
 * list. The test then registers the programme JSON and taps the empty page to reload. The answer
 * has to be registered before the click, or the reload would fail as well.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velreren.video.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.velreren.video.Screens.waitUntil;

/** The programme list shows the server's programmes; a failed load shows the empty page, whose tap reloads. */
@RunWith(RobolectricTestRunner.class)
public class ProgramActivityTest {
    /**
     * Two ids in albumIdList, each with an entry in albumArray; the count of 2 checked after the
     * reload comes from these two.
     */
    private static final String PROGRAMMES = "{\"code\":0,\"albumIdList\":[{\"idlist\":[\"201\",\"202\"]}],"
            + "\"albumArray\":{\"201\":{\"_id\":\"201\",\"_t\":\"Morning show\"},\"202\":{\"_id\":\"202\",\"_t\":\"Night show\"}}}";

    @Test
    public void failedLoadShowsEmptyPageWhoseTapLoadsTheProgrammes() throws Exception {
        try (LocalServer s = new LocalServer()) {
            ProgramActivity a = Robolectric.buildActivity(ProgramActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ProgramActivity.class)).setup().get();
            View empty = a.findViewById(R.id.empty_content);
            ListView list = a.findViewById(R.id.program_listview);
            // The load finishes off the test thread, so this polls for both a recorded request and
            // a visible empty page before anything is asserted.
            waitUntil(() -> !s.requests().isEmpty() && empty.getVisibility() == View.VISIBLE);
            // The request line is the assertion message, so a failure shows what was actually
            // sent.
            assertTrue(s.requests().get(0), s.requests().get(0).contains("type=programme"));
            assertEquals(View.GONE, list.getVisibility());

            // Registered only now, after the failed first load, so that the tap below is what
            // brings the programmes.
            s.answer("/php/xyz/iface/program_list", PROGRAMMES);
            empty.performClick();
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            assertEquals(2, list.getAdapter().getCount());
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(View.GONE, empty.getVisibility());
        }
    }
}
