/*
 * Tests the home tab's card list in MainActivity against a LocalServer answering HOME. page builds
 * the card JSON used here and in PhoneDiscoveryUITest. startMain grants the phone-state
 * permission, binds services and starts the activity; each test then counts requests or reads all
 * shown texts after settle. The cases cover a single page, and a page with a next_url loaded below
 * it and later replaced by a pull-down reload. They also cover a tab switch that keeps the cards
 * without a new request, and a failed first load whose retry tip loads the cards.
 */
package org.velreren.android.video.ui.phone;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.velreren.android.ptr.widget.PtrSimpleListView;
import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;
import com.velreren.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.velreren.android.video.MainActivity;

import java.util.List;

import static com.velreren.video.Screens.find;
import static com.velreren.video.Screens.findText;
import static com.velreren.video.Screens.settle;
import static com.velreren.video.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home tab shows the card list the server answers, pages on, reloads on a pull, keeps it while cached and retries after a failure. */
@RunWith(RobolectricTestRunner.class)
public class PhoneIndexUINewTest {

    static final String HOME = "/views/3.0/category_home";

    /** A card page as PageParser reads it: one text-link card (100/2) with a title row and one row per item. */
    public static String page(String title, String nextUrl, String... items) {
        // has_next is 1 only when nextUrl is given, and next_url is then appended; e.g. page("T",
        // null, "A") gives has_next 0 and no next_url.
        StringBuilder sb = new StringBuilder("{\"code\":0,\"base\":{\"page_t\":\"home\",\"has_next\":")
                .append(nextUrl == null ? 0 : 1);
        if (nextUrl != null) sb.append(",\"next_url\":\"").append(nextUrl).append('"');
        // A single card c1 with show_type 100 and subshow_type 2, whose top_banner card_name
        // carries the title with effective set to 1.
        sb.append("},\"cards\":[{\"id\":\"c1\",\"show_type\":100,\"subshow_type\":2,")
                .append("\"top_banner\":{\"effective\":1,\"card_name\":\"").append(title).append("\"},\"items\":[");
        for (int i = 0; i < items.length; i++) {
            if (i > 0) sb.append(',');
            // Each item gets _id a0, a1 and so on, plus one meta text, with a comma before every
            // item but the first.
            sb.append("{\"_id\":\"a").append(i).append("\",\"meta\":[{\"text\":\"").append(items[i]).append("\"}]}");
        }
        // Closes the items array, the card, the cards array and the root object.
        return sb.append("]}]}").toString();
    }

    static MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the activity is built, so startup does not stop on a
        // permission request.
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        AppHost.bindOwnServices();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    @Test
    public void homeTabShowsTheCardsTheServerAnswers() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer(HOME, page("Today's picks", null, "First film", "Second film"));
            MainActivity main = startMain();
            List<String> texts = texts(main);
            assertTrue(texts.toString(), texts.containsAll(List.of("Today's picks", "First film", "Second film")));
            // Requests are recorded as method, path and query, so the home load appears as "GET "
            // followed by HOME and a question mark.
            assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET " + HOME + "?")));
            assertNull("the loading spinner stays over the list", find(main, ProgressBar.class));
        }
    }

    @Test
    public void aPageWithANextPageLoadsItBelowAndAPullDownReloadsTheFirst() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer(HOME, page("Today's picks", "http://home.example/views/3.0/home_more", "First film"));
            server.answer("/views/3.0/home_more", page("More picks", null, "Third film"));
            MainActivity main = startMain();
            List<String> texts = texts(main);
            assertTrue(texts.toString(), texts.containsAll(List.of("First film", "More picks", "Third film")));
            // The index order shows the next page's item is placed below the first page's.
            assertTrue(texts.toString(), texts.indexOf("First film") < texts.indexOf("Third film"));
            assertFalse("the no-more message keeps coming back", texts.contains("没有更多了"));

            // Registering HOME again changes its answer, so the pull-down reload gets new cards
            // and the next-page card must disappear.
            server.answer(HOME, page("Fresh picks", null, "New film"));
            PtrSimpleListView list = find(main, PtrSimpleListView.class);
            pullDown(list);
            settle();
            texts = texts(main);
            assertTrue(texts.toString(), texts.containsAll(List.of("Fresh picks", "New film")));
            assertFalse(texts.toString(), texts.contains("Third film"));
        }
    }

    @Test
    public void comingBackToTheHomeTabShowsTheCardsWithoutAskingAgain() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer(HOME, page("Today's picks", null, "First film"));
            MainActivity main = startMain();
            main.findViewById(R.id.tab_my).performClick();
            settle();
            server.answer(HOME, page("Other picks", null, "Other film"));
            // Counted after leaving the tab but before returning, so any home request caused by
            // coming back would raise the count.
            int asked = (int) server.requests().stream().filter(r -> r.startsWith("GET " + HOME + "?")).count();
            main.findViewById(R.id.tab_rec).performClick();
            settle();
            List<String> texts = texts(main);
            assertTrue(texts.toString(), texts.contains("First film"));
            assertFalse(texts.toString(), texts.contains("Other film"));
            assertEquals(asked, server.requests().stream().filter(r -> r.startsWith("GET " + HOME + "?")).count());
        }
    }

    @Test
    public void aFailedLoadShowsTheRetryTipAndATapOnItLoadsTheCards() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // No HOME answer is registered yet, so the first load fails and the retry tip shows.
            MainActivity main = startMain();
            String retry = main.getString(R.string.card_loading_fail);
            View tip = findText(main, retry);
            assertNotNull(texts(main).toString(), tip);

            server.answer(HOME, page("Today's picks", null, "First film"));
            ((View) tip.getParent()).performClick();
            settle();
            assertTrue(texts(main).toString(), texts(main).contains("First film"));
        }
    }

    /**
     * Fakes a downward drag at x 100: DOWN at y 10, MOVE to y 200 after 100 ms, UP at y 300 after
     * 200 ms, a 290-pixel pull from the top.
     */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 300, 0));
    }
}
