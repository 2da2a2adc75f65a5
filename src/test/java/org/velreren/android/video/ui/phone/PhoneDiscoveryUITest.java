/*
 * Checks MainActivity's discovery tab in its two modes against a LocalServer. The card-mode test
 * uses preferences to make the second tab the find tab, and answers the discovery page with a card
 * body built by PhoneIndexUINewTest.page. The list-mode test sets KEY_SETTING_MODE to 1 and
 * answers the getDiscover menu. Each test changes a shared preference and undoes it in finally,
 * putting second_df_tab back to nav or removing the mode key.
 */
package org.velreren.android.video.ui.phone;

import android.app.Application;

import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;
import com.velreren.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.corejar.utils.ConfigurationHelper;
import org.velreren.android.video.MainActivity;

import java.util.List;

import static com.velreren.video.Screens.settle;
import static com.velreren.video.Screens.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The discovery tab, as the card page (poster mode) and as the menu of services (list mode). */
@RunWith(RobolectricTestRunner.class)
public class PhoneDiscoveryUITest {

    @Test
    public void theFindTabShowsTheDiscoveryCardPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A later start whose second tab is "find".
        SharedPreferencesFactory.set(app, "qiyi_first_boot_flag", false);
        SharedPreferencesFactory.set(app, "second_df_tab", "find");
        try (LocalServer server = new LocalServer()) {
            // The home page is answered too, because starting MainActivity loads the home tab
            // first.
            server.answer("/views/3.0/category_home", PhoneIndexUINewTest.page("Today's picks", null, "Home film"));
            server.answer("/views/3.0/discovery", PhoneIndexUINewTest.page("Discover picks", null, "Live now"));
            MainActivity main = start();
            // With second_df_tab set to find, tab_nav opens the discovery card page.
            main.findViewById(R.id.tab_nav).performClick();
            settle();
            List<String> texts = texts(main);
            assertTrue(texts.toString(), texts.containsAll(List.of("Discover picks", "Live now")));
        } finally {
            // Runs even when an assertion fails, so later tests do not start on the find tab.
            SharedPreferencesFactory.set(app, "second_df_tab", "nav");
        }
    }

    @Test
    public void inListModeTheFindTabListsTheShownServicesOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationHelper settings = ConfigurationHelper.getInstance(app, "default_sharePreference");
        settings.putString("KEY_SETTING_MODE", "1", true);
        try (LocalServer server = new LocalServer()) {
            // One group with four menus. Ids 11 (type 1) and 14 (type 5) must appear. Id 12 must
            // not, because show is 0. Id 13, with menu_type 2, must not appear either, although it
            // has no show field.
            server.answer("/php/xyz/iface/getDiscover", "{\"code\":\"A00000\",\"data\":{"
                    + "\"group_ids\":[{\"group_id\":1,\"order_id\":1}],\"groups\":{\"1\":["
                    + "{\"id\":11,\"menu_type\":1,\"menu_name\":\"Rankings\"},"
                    + "{\"id\":12,\"menu_type\":3,\"menu_name\":\"Hidden one\",\"show\":0},"
                    + "{\"id\":13,\"menu_type\":2,\"menu_name\":\"Dropped kind\"},"
                    + "{\"id\":14,\"menu_type\":5,\"menu_name\":\"Hot now\"}]}}}");
            MainActivity main = start();
            main.findViewById(R.id.tab_illegitimate_child).performClick();
            settle();
            List<String> texts = texts(main);
            assertTrue(texts.toString(), texts.containsAll(List.of("Rankings", "Hot now")));
            assertFalse(texts.toString(), texts.contains("Hidden one"));
            assertFalse(texts.toString(), texts.contains("Dropped kind"));
        } finally {
            // Removed in finally so the mode does not leak into later tests.
            settings.remove("KEY_SETTING_MODE", true);
        }
    }

    /**
     * Binds the app's own services, builds the activity and settles so startup loads finish;
     * unlike PhoneIndexUINewTest.startMain it grants no phone-state permission.
     */
    private static MainActivity start() {
        AppHost.bindOwnServices();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }
}
