/*
 * Checks that the generic second page requests the card page named by its path extra and renders
 * at least one row. The rows may sit in a RecyclerView or a ListView anywhere in the layout. For
 * that reason rows walks the whole view tree and sums adapter counts, and the test polls it until
 * the asynchronous load has filled something.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velreren.video.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.velreren.android.video.activitys.StarInfoActivityTest.CARDS;
import static com.velreren.video.Screens.waitUntil;

/** The generic second page loads the card page its path names and lists its cards. */
@RunWith(RobolectricTestRunner.class)
public class SecondPageActivityTest {
    /**
     * Recurses depth first. A RecyclerView or ListView with an adapter adds its item count, and
     * any ViewGroup then adds the counts of all its children. Lists without an adapter add 0, so
     * the sum stays 0 until the load has set one.
     */
    static int rows(View view) {
        int n = 0;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) n += ((RecyclerView) view).getAdapter().getItemCount();
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) n += ((ListView) view).getAdapter().getCount();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) n += rows(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }

    @Test
    public void cardPageOfThePathIsListed() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Reuses the CARDS fixture from the star page test, wrapped with a base section that
            // names the page.
            s.answer("/views/3.0/hot", "{\"code\":0,\"base\":{\"page_t\":\"hot\"}," + CARDS + "}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondPageActivity.class)
                    .putExtra("path", "http://cards.example/views/3.0/hot?page_t=hot").putExtra("title", "Hot");
            SecondPageActivity a = Robolectric.buildActivity(SecondPageActivity.class, intent).setup().get();
            waitUntil(() -> rows(a.getWindow().getDecorView()) > 0);
            // The request line must begin with GET followed directly by the path and query of the
            // extra, so the screen requested exactly that page.
            assertTrue(s.requests().toString(), s.requests().get(0).startsWith("GET /views/3.0/hot?page_t=hot"));
            assertTrue(rows(a.getWindow().getDecorView()) > 0);
        }
    }
}
