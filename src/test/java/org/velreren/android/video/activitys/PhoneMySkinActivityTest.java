/*
 * Tests the skin store against a LocalServer that serves the skin_list path. A good answer fills
 * the list and hides the progress and error views. A tapped skin pack is fetched from its
 * click_event URL and becomes the current skin. A failed load shows the error view, and back from
 * a push entry starts MainActivity. Also hosts waitFor, the shared polling assertion that the
 * message and settings tests import statically.
 */
package org.velreren.android.video.activitys;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velreren.video.LocalServer;
import com.velreren.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.skin.SkinManager;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The skin store asks the server for the skin cards and lists them; a failed answer shows the error. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMySkinActivityTest {

    /**
     * One card with two items. The list test needs only a non-empty adapter, not a particular
     * count.
     */
    private static final String PAGE = "{\"code\":0,\"cards\":[{\"id\":\"c1\",\"name\":\"Stars\",\"show_type\":115,"
            + "\"subshow_type\":5,\"items\":[{\"_id\":\"s1\",\"img\":\"\",\"meta\":[{\"text\":\"Skin A\"}]},"
            + "{\"_id\":\"s2\",\"img\":\"\",\"meta\":[{\"text\":\"Skin B\"}]}]}]}";

    @Test
    public void listsTheSkinCardsFromTheServer() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/views/3.0/skin_list", PAGE);
            PhoneMySkinActivity activity = Robolectric.buildActivity(PhoneMySkinActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PhoneMySkinActivity.class)).setup().get();
            ListView list = activity.findViewById(R.id.hot_list_view);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            // The first request must carry psp_vip=0. The request text serves as the failure
            // message.
            assertTrue(server.requests().get(0), server.requests().get(0).contains("psp_vip=0"));
            // After a good answer the progress view is gone and the error view is not visible.
            assertEquals(View.GONE, activity.findViewById(R.id.progress_layout).getVisibility());
            assertTrue(activity.findViewById(R.id.error_layout).getVisibility() != View.VISIBLE);
        }
    }

    @Test
    public void aSkinNotOnThePhoneIsDownloadedAndApplied() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // The item's click_event has type 26 and carries the pack URL, and other.skinid gives
            // the id expected to become current. The same server answers the pack path with four
            // bytes.
            server.answer("/views/3.0/skin_list", "{\"code\":0,\"cards\":[{\"id\":\"c1\",\"show_type\":115,\"subshow_type\":5,"
                    + "\"items\":[{\"_id\":\"k1\",\"meta\":[{\"text\":\"Skin C\"}],\"other\":{\"skinid\":\"s9\"},"
                    + "\"click_event\":{\"type\":26,\"data\":{\"url\":\"http://skins.example/pack/s9.zip\"}}}]}]}")
                    .answer("/pack/s9.zip", new byte[] {'P', 'K', 3, 4});
            PhoneMySkinActivity activity = Robolectric.buildActivity(PhoneMySkinActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PhoneMySkinActivity.class)).setup().get();
            // Items are drawn after the answer arrives, so the text is awaited before it is looked
            // up.
            waitFor(() -> com.velreren.video.Screens.findText(activity, "Skin C") != null);
            View skin = com.velreren.video.Screens.findText(activity, "Skin C");
            while (!skin.hasOnClickListeners()) skin = (View) skin.getParent();
            // The text view itself has no listener, so the loop above climbs to the nearest parent
            // that has one, and that parent is clicked.
            skin.performClick();
            // Download and apply finish asynchronously; success is SkinManager reporting s9 as the
            // current skin.
            waitFor(() -> "s9".equals(SkinManager.getInstance().getCurrentSkinId()));
            // The log must contain a GET for the pack path taken from the click_event URL.
            assertTrue(server.requests().toString(), server.requests().contains("GET /pack/s9.zip"));
        }
    }

    @Test
    public void aFailedAnswerShowsTheErrorAndBackFromAPushOpensTheMainScreen() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // PARAM_FROM_TYPE 1 marks an entry from a push, which is what makes back start the
            // main screen below.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneMySkinActivity.class)
                    .putExtra("PARAM_FROM_TYPE", 1);
            // No path is answered here, so the list request fails and the error layout appears.
            PhoneMySkinActivity activity = Robolectric.buildActivity(PhoneMySkinActivity.class, intent).setup().get();
            View error = activity.findViewById(R.id.error_layout);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            // The error text must be non-empty; its wording is not checked.
            assertTrue(((TextView) activity.findViewById(R.id.text_error_info)).getText().length() > 0);

            // Back is sent as a key event. With the push entry type it must start MainActivity.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /**
     * Polls the condition through Screens.waitUntil and fails with "timed out" if it never holds.
     */
    static void waitFor(BooleanSupplier done) {
        assertTrue("timed out", com.velreren.video.Screens.waitUntil(done));
    }
}
