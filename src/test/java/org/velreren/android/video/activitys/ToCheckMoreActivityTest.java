/*
 * Covers the see-more list. With a path extra, it requests that path, shows the response name in
 * the title bar and its page_desc in the banner header, and lists every album of a playlist card.
 * Without a path, it sends nothing and shows retry while keeping the title extra. That last case
 * has no condition to wait for, so the test pumps the main looper a fixed number of times before
 * asserting that no request was made.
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
import static com.velreren.video.Screens.texts;
import static com.velreren.video.Screens.waitUntil;

/** The "see more" list loads its path, shows the page's name and intro; without a path it offers retry. */
@RunWith(RobolectricTestRunner.class)
public class ToCheckMoreActivityTest {
    /**
     * Builds the only intent shape these tests need: a path extra and nothing else.
     */
    private static Intent intent(String path) {
        return new Intent(RuntimeEnvironment.getApplication(), ToCheckMoreActivity.class).putExtra("path", path);
    }

    @Test
    public void pathIsLoadedAndThePageNameAndIntroShown() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // This answer has no albumIdList, which is why the retry view is expected below even
            // though the load succeeds.
            s.answer("/php/more", "{\"code\":0,\"name\":\"Hot list\",\"page_desc\":\"Best of the week\"}");
            ToCheckMoreActivity a = Robolectric.buildActivity(ToCheckMoreActivity.class,
                    intent("http://iface.example/php/more?id=9")).setup().get();
            TextView title = a.findViewById(R.id.tv_libtitle);
            waitUntil(() -> "Hot list".contentEquals(title.getText()));
            // The screen appends a key parameter after the path's own query. Only the prefix is
            // checked, not the key's value.
            assertTrue(s.requests().get(0), s.requests().get(0).startsWith("GET /php/more?id=9&key="));
            assertEquals("Hot list", title.getText().toString());
            // The pull-to-refresh wrapper holds the real ListView. The banner is the last header
            // view, at position header count minus one, and it is built fresh from the adapter.
            ListView list = ((com.velreren.android.ptr.widget.PtrSimpleListView) a.findViewById(R.id.waterfull_listview)).getListView();
            View banner = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
            TextView intro = banner.findViewById(R.id.topic_banner_desc);
            assertTrue(String.valueOf(intro.getText()), intro.getText().toString().endsWith("Best of the week"));
            // No cards came: the retry view is offered.
            assertEquals(View.VISIBLE, a.findViewById(R.id.retry_view).getVisibility());
        }
    }

    @Test
    public void aPlaylistCardListsEveryOneOfItsAlbums() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Three ids in one show_type 4 group, all resolved by albumArray; every one of their
            // titles must reach the screen.
            s.answer("/php/more", "{\"code\":0,\"name\":\"Hot list\",\"albumIdList\":[{\"show_type\":4,\"idlist\":[\"1\",\"2\",\"3\"]}],"
                    + "\"albumArray\":{\"1\":{\"_id\":\"1\",\"_t\":\"Film A\"},\"2\":{\"_id\":\"2\",\"_t\":\"Film B\"},\"3\":{\"_id\":\"3\",\"_t\":\"Film C\"}}}");
            ToCheckMoreActivity a = Robolectric.buildActivity(ToCheckMoreActivity.class,
                    intent("http://iface.example/php/more?id=9")).setup().get();
            // Waits for the first title to appear, then checks that all three are present.
            waitUntil(() -> texts(a).contains("Film A"));
            assertTrue(texts(a).toString(), texts(a).containsAll(java.util.List.of("Film A", "Film B", "Film C")));
        }
    }

    @Test
    public void withoutPathNothingIsRequestedAndRetryIsShown() throws Exception {
        try (LocalServer s = new LocalServer()) {
            ToCheckMoreActivity a = Robolectric.buildActivity(ToCheckMoreActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ToCheckMoreActivity.class).putExtra("title", "More")).setup().get();
            // Ten rounds of idling the main looper with a 20 ms pause each, about 200 ms in total,
            // give any background request time to arrive before the test asserts that none did.
            for (int i = 0; i < 10; i++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue(s.requests().isEmpty());
            assertEquals(View.VISIBLE, a.findViewById(R.id.retry_view).getVisibility());
            assertEquals("More", ((TextView) a.findViewById(R.id.tv_libtitle)).getText().toString());
        }
    }
}
