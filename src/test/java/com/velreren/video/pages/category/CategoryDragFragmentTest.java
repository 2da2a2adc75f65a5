/*
 * Serves a home top menu from LocalServer as JSON built by menu and channel, then reads the
 * channel manager through its visible texts. topSlots takes the five texts after the top area's
 * label, so an empty slot reads as an empty string. Channel rows are tapped through the parent of
 * their text view, and settle follows each step so answers and posted work finish. After pause,
 * the saved top channels are read back from shared preferences.
 */
package com.velreren.video.pages.category;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;
import com.velreren.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.velreren.android.video.MainActivity;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;

import java.util.List;

import static com.velreren.video.Screens.findText;
import static com.velreren.video.Screens.settle;
import static com.velreren.video.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The navigation tab opens the channel navigation, whose manage button opens the channel manager; the manager shows the top channels and all channels of the home top menu; a tap puts a channel on top while there is room, and leaving saves the top. */
@RunWith(RobolectricTestRunner.class)
public class CategoryDragFragmentTest {

    @Test
    public void aTappedChannelTakesTheFirstFreeTopSlotUntilTheTopIsFull() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // One top channel leaves four free slots; Film and Music come only from the
            // all-channels card.
            server.answer("/views/3.0/category_home", menu(channel("7", "Drama", 1)));
            AppHost.bindOwnServices();
            ActivityController<CategoryManagerActivity> controller = Robolectric.buildActivity(CategoryManagerActivity.class).setup();
            Activity manager = controller.get();
            settle();
            List<String> texts = texts(manager);
            // Top area: Drama, then four free slots; all channels below.
            assertEquals(List.of("Drama", "", "", "", ""), topSlots(manager));
            // The all-channels label comes from the second card's top_banner card_name.
            assertTrue(texts.toString(), texts.containsAll(List.of("All channels", "Film", "Music")));

            ((View) findText(manager, "Music").getParent()).performClick();
            settle();
            // Music fills the first free slot after Drama; the other three stay empty.
            assertEquals(List.of("Drama", "Music", "", "", ""), topSlots(manager));

            // Leaving the screen saves the top channels in their order.
            controller.pause();
            // The saved value joins the top channels' ids, each followed by "_": Drama's 7 and
            // then Music's 6 give "7_6_", and empty slots add nothing.
            assertEquals("7_6_", SharedPreferencesFactory.get(manager, "category_custom_ids", ""));
        }
    }

    @Test
    public void aFullTopTakesNoMoreChannels() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // Five top channels fill every slot, so Music has nowhere to go.
            server.answer("/views/3.0/category_home", menu(channel("7", "Drama", 1) + "," + channel("8", "Kids", 1) + ","
                    + channel("9", "News", 1) + "," + channel("10", "Games", 1) + "," + channel("11", "Sports", 1)));
            AppHost.bindOwnServices();
            Activity manager = Robolectric.buildActivity(CategoryManagerActivity.class).setup().get();
            settle();
            List<String> top = List.of("Drama", "Kids", "News", "Games", "Sports");
            assertEquals(top, topSlots(manager));

            ((View) findText(manager, "Music").getParent()).performClick();
            settle();
            // The tap changes nothing: the same five names stay in the same order.
            assertEquals(top, topSlots(manager));
        }
    }

    @Test
    public void theNavigationTabOpensTheChannelNavigationWhoseManageButtonOpensTheManager() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/views/3.0/category_home", menu(channel("7", "Drama", 1)));
            AppHost.bindOwnServices();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            // The navigation tab is clicked by its view id; settle then lets the tab's page load
            // the menu from the server.
            main.findViewById(R.id.tab_nav).performClick();
            settle();
            findText(main, main.getString(R.string.category_nav)).performClick();
            // The click on the navigation label must start the navigation activity, whose intent
            // is then used to build it.
            Intent open = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(CategoryNavActivity.class.getName(), open.getComponent().getClassName());

            Activity nav = Robolectric.buildActivity(CategoryNavActivity.class, open).setup().get();
            settle();
            // Drama from the top card and Film and Music from the all-channels card all show, so
            // the navigation page lists both cards' channels.
            assertTrue(texts(nav).toString(), texts(nav).containsAll(List.of("Drama", "Film", "Music")));
            findText(nav, nav.getString(R.string.category_manage)).performClick();
            assertEquals(CategoryManagerActivity.class.getName(), Shadows.shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anAnswerWithoutCardsLeavesTheTopSlotsEmpty() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // A success code with no cards: the manager still lays out five top slots, all empty.
            server.answer("/views/3.0/category_home", "{\"code\":0}");
            AppHost.bindOwnServices();
            Activity manager = Robolectric.buildActivity(CategoryManagerActivity.class).setup().get();
            settle();
            assertEquals(List.of("", "", "", "", ""), topSlots(manager));
        }
    }

    /** The five top slots, after the top area's label. */
    private static List<String> topSlots(Activity manager) {
        List<String> texts = texts(manager);
        // If the label is missing, indexOf gives -1, so first is 0 and the screen's first five
        // texts are compared; with fewer than five texts, subList throws
        // IndexOutOfBoundsException.
        int first = texts.indexOf(manager.getString(com.velreren.video.R.string.drag_change_sort)) + 1;
        return texts.subList(first, first + 5);
    }

    /** The home top menu: the user's top channels (show_order 1), then all channels. */
    private static String menu(String topChannels) {
        // show_order 1 marks the top card and 2 the all-channels card; both share show_type 100
        // and subshow_type 2.
        return "{\"code\":0,\"cards\":["
                + "{\"id\":\"top\",\"show_order\":1,\"show_type\":100,\"subshow_type\":2,\"items\":[" + topChannels + "]},"
                + "{\"id\":\"all\",\"show_order\":2,\"show_type\":100,\"subshow_type\":2,"
                + "\"top_banner\":{\"card_name\":\"All channels\"},\"items\":["
                + channel("1", "Film", 0) + "," + channel("6", "Music", 0) + "]}]}";
    }

    private static String channel(String id, String name, int channelType) {
        // channel_type is sent as a string, 1 for top channels and 0 for the others; page_t
        // repeats the _id, and txt is the name the tests look for on screen.
        return "{\"_id\":\"" + id + "\",\"other\":{\"channel_type\":\"" + channelType + "\"},"
                + "\"click_event\":{\"txt\":\"" + name + "\",\"data\":{\"page_t\":\"" + id + "\"}}}";
    }
}
