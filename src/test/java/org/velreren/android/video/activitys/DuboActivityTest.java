/*
 * Opens DuboActivity under Robolectric against a LocalServer and checks both outcomes of its album
 * load. Either titles are listed with the empty text and loading view hidden, or the empty text
 * shows. Each test waits with waitUntil because the load ends after setup.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

/** The exclusive-titles window lists the recommended albums, or says it is empty. */
@RunWith(RobolectricTestRunner.class)
public class DuboActivityTest {
    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), DuboActivity.class).putExtra("DUBO_TITLE", "Exclusive");
    }

    @Test
    public void recommendedAlbumsAreListed() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Two albums: the id list gives their order, and albumArray maps each id to its title
            // _t.
            s.answer("/views/3.0/category_album", "{\"code\":0,\"albumIdList\":[{\"idlist\":[\"101\",\"102\"]}],"
                    + "\"albumArray\":{\"101\":{\"_id\":\"101\",\"_t\":\"Film A\"},\"102\":{\"_id\":\"102\",\"_t\":\"Film B\"}}}");
            DuboActivity a = Robolectric.buildActivity(DuboActivity.class, intent()).setup().get();
            ListView list = a.findViewById(R.id.listview);
            waitUntil(() -> list.getAdapter().getCount() == 2);
            // The album load must ask for area rec_j.
            assertTrue(s.requests().get(0), s.requests().get(0).contains("area=rec_j"));
            // Each row view is itself a TextView holding the album title.
            assertEquals("Film A", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
            assertEquals(View.GONE, a.findViewById(R.id.empty_txt).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.bufferdetail).getVisibility());
        }
    }

    @Test
    public void failedLoadShowsTheEmptyText() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // No path is answered, so the load fails.
            DuboActivity a = Robolectric.buildActivity(DuboActivity.class, intent()).setup().get();
            View empty = a.findViewById(R.id.empty_txt);
            waitUntil(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, empty.getVisibility());
            // After a failure the loading view is hidden as well.
            assertEquals(View.GONE, a.findViewById(R.id.bufferdetail).getVisibility());
        }
    }
}
