/*
 * Opens GuessLikeNewActivity under Robolectric against a LocalServer and checks which area its
 * recommendation request names and how a failed load is shown. Opened from a card, it asks for
 * rec_my2. Opened plainly with no answer, it asks for rec_my and shows the manual-retry tip, and
 * tapping the loading view sends another request.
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

/** Guess-you-like asks for the card's recommendations; a failed load shows a tip that retries. */
@RunWith(RobolectricTestRunner.class)
public class GuessLikeNewActivityTest {
    @Test
    public void fromACardTheCardsRecommendationsAreLoaded() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // The answer has code 0 and a name but no cards, which is enough for the loading view
            // to go away.
            s.answer("/views/3.0/category_album", "{\"code\":0,\"name\":\"For you\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessLikeNewActivity.class)
                    .putExtra("FROME_CARD", true).putExtra("title", "For you");
            GuessLikeNewActivity a = Robolectric.buildActivity(GuessLikeNewActivity.class, intent).setup().get();
            View loading = a.findViewById(R.id.activityLoading);
            // The wait covers both the request being recorded and the loading view hiding, since
            // either may come first.
            waitUntil(() -> !s.requests().isEmpty() && loading.getVisibility() == View.GONE);
            // From a card the area is rec_my2.
            assertTrue(s.requests().get(0), s.requests().get(0).contains("area=rec_my2"));
            assertEquals(View.GONE, loading.getVisibility());
            assertEquals("For you", ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        }
    }

    @Test
    public void failedLoadShowsATipWhoseTapRetries() throws Exception {
        // online() from StarInfoActivityTest is called before the screen is built, because the
        // load starts during setup.
        online();
        try (LocalServer s = new LocalServer()) {
            GuessLikeNewActivity a = Robolectric.buildActivity(GuessLikeNewActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GuessLikeNewActivity.class)).setup().get();
            View loading = a.findViewById(R.id.activityLoading);
            TextView tip = a.findViewById(R.id.tipsText);
            // The wait needs the tip text to be set as well as the view to be visible.
            waitUntil(() -> loading.getVisibility() == View.VISIBLE && tip.getText().length() > 0);
            // The trailing & makes the check match rec_my exactly, so rec_my2 would not pass.
            assertTrue(s.requests().get(0), s.requests().get(0).contains("area=rec_my&"));
            // After a failed load, the tip shows the manual-loading string.
            assertEquals(a.getString(R.string.phone_download_loading_manual), tip.getText().toString());
            int before = s.requests().size();
            // The tap goes on the loading view, not the tip, and must cause a new request past
            // index before.
            loading.performClick();
            waitUntil(() -> s.requests().size() > before);
            assertTrue(s.requests().size() > before);
        }
    }
}
