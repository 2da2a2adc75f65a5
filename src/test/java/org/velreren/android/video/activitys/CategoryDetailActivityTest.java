/*
 * Robolectric tests of channel navigation, with a local server answering the category pages. The
 * first test taps the navigation tab and then the first channel in the list. It checks that the
 * started intent carries the channel id, then builds the detail screen from that intent. The
 * second test opens the detail screen through PhoneCategoryUINew.open. Page bodies come from
 * PhoneIndexUINewTest.page, settle lets loading finish before the screens' texts are read, and the
 * request log shows which endpoint each screen called.
 */
package org.velreren.android.video.activitys;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;
import com.velreren.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.velreren.android.corejar.model.CategoryExt;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.ui.phone.PhoneCategoryUINew;
import org.velreren.android.video.ui.phone.PhoneIndexUINewTest;

import java.util.List;

import static com.velreren.video.Screens.find;
import static com.velreren.video.Screens.settle;
import static com.velreren.video.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The navigation tab lists the channels; a tap opens the channel's page with its own cards and recommend tab. */
@RunWith(RobolectricTestRunner.class)
public class CategoryDetailActivityTest {

    @Test
    public void aTappedChannelOpensItsPageWithItsOwnCards() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/views/3.0/category_home?page_st=2", PhoneIndexUINewTest.page("Drama recommend", null));
            server.answer("/views/3.0/category_home", PhoneIndexUINewTest.page("Today's picks", null, "Home film"));
            server.answer("/php/xyz/iface/category_list",
                    "{\"categories\":[{\"id\":2,\"name\":\"Drama\"},{\"id\":1,\"name\":\"Film\"}]}");
            server.answer("/views/3.0/category_list", PhoneIndexUINewTest.page("Drama picks", null, "Drama one"));
            AppHost.bindOwnServices();
            // Built without an intent, as the plain launch of the main screen.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            main.findViewById(R.id.tab_nav).performClick();
            settle();
            assertTrue(texts(main).toString(), texts(main).containsAll(List.of("Drama", "Film")));

            ListView channels = find(main, ListView.class);
            // Taps position 0, which is Drama.
            channels.performItemClick(channels.getChildAt(0), 0, 0);
            Intent open = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(CategoryDetailActivity.class.getName(), open.getComponent().getClassName());
            // The id "2" comes from the category list answer.
            assertEquals("2", ((CategoryExt) open.getSerializableExtra("startcategorydata")).mCategoryId);

            Activity detail = Robolectric.buildActivity(CategoryDetailActivity.class, open).setup().get();
            settle();
            List<String> texts = texts(detail);
            // The channel's list, not the home page's cards that are cached in memory.
            assertTrue(texts.toString(), texts.containsAll(List.of("Drama picks", "Drama one")));
            assertFalse(texts.toString(), texts.contains("Home film"));
            // The detail screen asks category_list with category_id=2 as the first query
            // parameter.
            assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /views/3.0/category_list?category_id=2&")));
        }
    }

    @Test
    public void theRecommendTabShowsTheChannelHomeCards() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // Only the recommend page is answered in this test.
            server.answer("/views/3.0/category_home?page_st=2", PhoneIndexUINewTest.page("Drama recommend", null, "Drama top"));
            Application app = RuntimeEnvironment.getApplication();
            PhoneCategoryUINew.open(app, new CategoryExt("2", "Drama"));
            // open starts the activity from the application, so the intent is read from the
            // application's queue.
            Intent open = Shadows.shadowOf(app).getNextStartedActivity();

            Activity detail = Robolectric.buildActivity(CategoryDetailActivity.class, open).setup().get();
            settle();
            assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("Drama recommend", "Drama top")));
            // The recommend tab asks category_home with page_st=2.
            assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /views/3.0/category_home?page_st=2&")));
        }
    }
}
