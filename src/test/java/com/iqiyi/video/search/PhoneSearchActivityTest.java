/*
 * Drives the search screen under Robolectric against a LocalServer that answers the hot-word,
 * default-word, suggestion and search paths with fixed JSON. Each test opens the activity, then
 * polls with waitFor, which runs the main looper until the visible texts or the server's recorded
 * requests show the expected state, so answers that reach the main looper from worker threads get
 * seen. Searches are checked by their recorded "GET path?query" line, so which word was sent, and
 * how it was encoded, is read from the query string. The server is opened before the activity
 * because its constructor points the app at itself.
 */
package com.iqiyi.video.search;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.velreren.video.LocalServer;
import com.velreren.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import android.diagnostic.test.DownloadDebugActivity;

import java.util.function.BooleanSupplier;

import static com.velreren.video.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search shows hot words and the default hint, suggests while typing, searches and keeps the history. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSearchActivityTest {
    /**
     * One results card with a single item whose meta text is "Found A"; that text appearing proves
     * the search answer was shown.
     */
    private static final String RESULTS = "{\"code\":0,\"cards\":[{\"id\":\"c1\",\"name\":\"Results\",\"show_type\":115,"
            + "\"subshow_type\":5,\"items\":[{\"_id\":\"s1\",\"img\":\"\",\"meta\":[{\"text\":\"Found A\"}]}]}]}";

    /**
     * Answers match by path prefix in insertion order; none of these prefixes overlap, and a
     * request matching none gets an empty 404.
     */
    private static LocalServer server() throws Exception {
        return new LocalServer()
                .answer("/3.0/hot_words", "{\"data\":[{\"name\":\"HotOne\"},{\"name\":\"HotTwo\"}]}")
                .answer("/3.0/default_words", "{\"data\":[{\"name\":\"DefaultHint\"}]}")
                .answer("/3.0/suggest", "{\"data\":[{\"name\":\"abc movie\"}]}")
                .answer("/views_search/3.0/search", RESULTS);
    }

    /**
     * Each call builds a fresh instance through create, start and resume with an explicit intent,
     * which the history check relies on.
     */
    private static PhoneSearchActivity open() {
        return Robolectric.buildActivity(PhoneSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneSearchActivity.class)).setup().get();
    }

    @Test
    public void hotWordsHintSuggestionsResultsAndHistory() throws Exception {
        try (LocalServer server = server()) {
            PhoneSearchActivity activity = open();
            View root = activity.getWindow().getDecorView();
            EditText input = activity.findViewById(R.id.search_input);
            // The hot words and the default hint both come from the server, so typing starts only
            // once both have arrived.
            waitFor(() -> texts(root).contains("HotTwo") && "DefaultHint".equals(String.valueOf(input.getHint())));

            // Setting the text triggers the suggestion request; "abc movie" is the suggest answer,
            // not typed text.
            input.setText("abc");
            waitFor(() -> texts(root).contains("abc movie"));
            activity.findViewById(R.id.search_action_text).performClick();
            waitFor(() -> texts(root).contains("Found A"));
            // The trailing "&" keeps a longer keyword such as "abcd" from matching; the request
            // list is the failure message, so a miss shows what was sent.
            assertTrue(server.requests().toString(), server.requests().stream()
                    .anyMatch(r -> r.startsWith("GET /views_search/3.0/search?") && r.contains("keyword=abc&")));

            // A second, new instance reads the history back, so the searched word must have been
            // stored beyond the first activity's views.
            View again = open().getWindow().getDecorView();
            waitFor(() -> texts(again.findViewById(R.id.search_history_grid)).contains("abc"));
        }
    }

    @Test
    public void aWordWithASpaceIsSentEncoded() throws Exception {
        try (LocalServer server = server()) {
            PhoneSearchActivity activity = open();
            waitFor(() -> texts(activity.getWindow().getDecorView()).contains("HotTwo"));
            ((EditText) activity.findViewById(R.id.search_input)).setText("abc movie");
            activity.findViewById(R.id.search_action_text).performClick();
            // Form encoding turns the space into "+", so "keyword=abc+movie&" shows the word was
            // encoded rather than sent raw.
            waitFor(() -> server.requests().stream()
                    .anyMatch(r -> r.startsWith("GET /views_search/3.0/search?") && r.contains("keyword=abc+movie&")));
        }
    }

    @Test
    public void anEmptyBoxSearchesTheHintAndAHotWordSearchesItself() throws Exception {
        try (LocalServer server = server()) {
            PhoneSearchActivity activity = open();
            View root = activity.getWindow().getDecorView();
            waitFor(() -> texts(root).contains("HotOne"));
            ((EditText) activity.findViewById(R.id.search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The keyboard search action ran with an empty box, so the request must carry the
            // default hint instead.
            waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("keyword=DefaultHint&")));

            GridView hot = activity.findViewById(R.id.search_hot_grid);
            // Position 1 is the second hot word, HotTwo, in the order the server listed them.
            hot.performItemClick(hot.getChildAt(1), 1, 1);
            waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("keyword=HotTwo&")));
        }
    }

    @Test
    public void theDownloadDebugWordOpensItsPageInsteadOfSearching() throws Exception {
        try (LocalServer server = server()) {
            PhoneSearchActivity activity = open();
            ((EditText) activity.findViewById(R.id.search_input)).setText("qiyi.download.debug");
            activity.findViewById(R.id.search_action_text).performClick();
            // The next started intent must name the debug page rather than a results screen.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(DownloadDebugActivity.class.getName(), next.getComponent().getClassName());
            // Sleeping and then running the main looper gives any search request time to reach the
            // server before asserting that none was made under the search path.
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
            assertTrue(server.requests().stream().noneMatch(r -> r.contains("/views_search/")));
        }
    }

    /**
     * Fails with "timed out" when Screens.waitUntil stops after about 15 s of polling with the
     * condition still false.
     */
    private static void waitFor(BooleanSupplier done) {
        assertTrue("timed out", com.velreren.video.Screens.waitUntil(done));
    }
}
