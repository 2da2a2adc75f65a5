/*
 * Robolectric tests of MainActivity's VIP tab against a LocalServer. The tab bar comes from
 * /views/3.0/category_home, whose single card lists each tab's title and the address of its own
 * page, built here with PhoneIndexUINewTest.page. The first test checks that the titles and the
 * first tab's cards show, and that tapping the second title moves the pager. The second test
 * starts with no answers so the load fails, then adds answers and taps the error tip to retry.
 * Each test opens the tab by clicking tab_illegitimate_child and then settling.
 */
package org.velreren.android.video.vip;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;
import com.velreren.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.ui.phone.PhoneIndexUINewTest;

import java.util.List;

import static com.velreren.video.Screens.find;
import static com.velreren.video.Screens.findText;
import static com.velreren.video.Screens.settle;
import static com.velreren.video.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The VIP tab takes its tabs from the VIP home page and shows each tab's cards; a failure shows a retry tip. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVipHomeUINewTest {

    /**
     * A category_home reply with one card of two items: Members at index 0 and Library at index 1.
     * Each item's click_event.data.url names the page its tab loads, and the tests answer only
     * those urls' paths.
     */
    static final String TABS = "{\"code\":0,\"base\":{\"page_name\":\"vip_home\"},\"cards\":[{\"id\":\"t\",\"show_type\":100,\"subshow_type\":2,\"items\":["
            + "{\"_id\":\"1\",\"click_event\":{\"txt\":\"Members\",\"data\":{\"url\":\"http://vip.example/views/3.0/vip_rec\"}}},"
            + "{\"_id\":\"2\",\"click_event\":{\"txt\":\"Library\",\"data\":{\"url\":\"http://vip.example/views/3.0/vip_lib\"}}}]}]}";

    @Test
    public void theVipTabShowsTheTabsOfTheVipHomeAndTheirCards() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/views/3.0/category_home", TABS);
            server.answer("/views/3.0/vip_rec", PhoneIndexUINewTest.page("Member picks", null, "Member film"));
            server.answer("/views/3.0/vip_lib", PhoneIndexUINewTest.page("Library picks", null, "Library film"));
            MainActivity main = start();
            // settle must let both the tab list and the first tab's page arrive before any text is
            // read.
            main.findViewById(R.id.tab_illegitimate_child).performClick();
            settle();

            List<String> texts = texts(main);
            // Only the first tab's content is required; Library's page is answered here but its
            // cards are not checked.
            assertTrue(texts.toString(), texts.containsAll(List.of("Members", "Library", "Member picks", "Member film")));
            // page_st=vip_home must be the first query parameter, as the & right after it
            // requires.
            assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /views/3.0/category_home?page_st=vip_home&")));
            // find gives null when no ProgressBar is left in the hierarchy, so the spinner must be
            // gone once the content is shown.
            assertNull("the loading spinner stays over the list", find(main, ProgressBar.class));

            findText(main, "Library").performClick();
            settle();
            // Library is item 1 of TABS, so tapping its title must move the pager to page 1.
            assertEquals(1, find(main, ViewPager.class).getCurrentItem());
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorTipAndATapLoadsTheTabsAgain() throws Exception {
        // On Wi-Fi, so the tip is the network error one, not the offline one.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype 0, availability and state.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The server starts with no answers, so the category_home request fails and the tip must
        // appear.
        try (LocalServer server = new LocalServer()) {
            MainActivity main = start();
            main.findViewById(R.id.tab_illegitimate_child).performClick();
            settle();
            // The tip is found by the text of the network-error string; the texts of the screen
            // are the failure message, so a different tip shows what appeared instead.
            View tip = findText(main, main.getString(R.string.empty_view_str_network_error));
            assertNotNull(texts(main).toString(), tip);

            // The answers go to the same running server, so the retry reaches them. vip_lib stays
            // unanswered, since only the first tab is checked.
            server.answer("/views/3.0/category_home", TABS);
            server.answer("/views/3.0/vip_rec", PhoneIndexUINewTest.page("Member picks", null, "Member film"));
            ((View) tip.getParent()).performClick();
            // The tap goes to the tip's parent, which the test treats as the clickable error view;
            // settle then lets the tab list and the first page load.
            settle();
            assertTrue(texts(main).toString(), texts(main).contains("Member film"));
        }
    }

    /**
     * Binds the app's own services first, then builds and resumes MainActivity through setup, and
     * settles so start-up work is done before a test clicks anything.
     */
    private static MainActivity start() {
        AppHost.bindOwnServices();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }
}
