/*
 * Robolectric tests that drive MainActivity's "My" tab against a LocalServer. They check that the
 * menu served on the my_main_menu path is shown, that the login row starts PhoneAccountActivity
 * with loginid 0, and that the favourites row starts PhoneCollectActivity. They also check that a
 * menu loaded once is still shown when a later server has no answer, and that clicking the already
 * selected tab asks for the menu again. Each test opens its LocalServer before calling openMyTab,
 * so every request the tab makes reaches that server and is recorded there.
 */
package org.velreren.android.video.ui.phone;

import android.content.Intent;

import com.velreren.video.AppHost;
import com.velreren.video.LocalServer;
import com.velreren.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.velreren.android.video.MainActivity;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import java.util.List;

import static com.velreren.video.Screens.findText;
import static com.velreren.video.Screens.settle;
import static com.velreren.video.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The "My" tab shows the menu the server gives; logged out, its login entry opens the account page.
 * Its favourites row opens the favourites page.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneMyMainUINTest {

    /**
     * One title, "tools", whose module holds two entries; those two names are what the first two
     * tests look for among the screen's texts.
     */
    static final String MENU = "{\"titles\":[{\"key\":\"tools\",\"name\":\"My tools\"}],"
            + "\"modules\":{\"tools\":[{\"name\":\"Offline videos\",\"type\":1},{\"name\":\"Watch history\",\"type\":2}]}}";

    @Test
    public void theMyTabShowsTheServersMenuAndItsLoginEntryOpensTheAccountPage() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/php/xyz/iface/views/3.0/my_main_menu", MENU);
            MainActivity main = openMyTab();
            List<String> texts = texts(main);
            // The full list of screen texts is the failure message, so a failing run shows what
            // was on screen instead.
            assertTrue(texts.toString(), texts.containsAll(List.of("Offline videos", "Watch history")));
            assertTrue(texts.toString(), texts.contains(main.getString(R.string.pls_login_plus_link_background)));

            main.findViewById(R.id.packagedLayout).performClick();
            Intent account = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(PhoneAccountActivity.class.getName(), account.getComponent().getClassName());
            // The default of -1 lets the check tell a missing "loginid" extra apart from the
            // expected value 0.
            assertEquals(0, account.getIntExtra("loginid", -1));
        }
    }

    /**
     * The first server closes when its try block ends, so the second server has no answer for the
     * menu path and the two entries can only come from what the first load kept.
     */
    @Test
    public void theMenuOnceLoadedIsShownAgainWhenTheServerDoesNotAnswer() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/php/xyz/iface/views/3.0/my_main_menu", MENU);
            openMyTab();
        }
        try (LocalServer server = new LocalServer()) {
            MainActivity main = openMyTab();
            assertTrue(texts(main).toString(), texts(main).containsAll(List.of("Offline videos", "Watch history")));
        }
    }

    @Test
    public void theFavouritesRowOpensTheFavouritesPage() throws Exception {
        try (LocalServer server = new LocalServer()) {
            MainActivity main = openMyTab();
            // The favourites row's label is the page title followed by " (0)", the count when
            // nothing has been collected.
            findText(main, main.getString(R.string.collect_page_title) + " (0)").performClick();
            Intent collect = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(PhoneCollectActivity.class.getName(), collect.getComponent().getClassName());
        }
    }

    @Test
    public void theSelectedMyTabClickedAgainRefreshesItsMenu() throws Exception {
        try (LocalServer server = new LocalServer()) {
            MainActivity main = openMyTab();
            // The number of menu requests made while the tab was first opened; the later check
            // needs a strictly larger count, so the second click must send a new request.
            long asked = server.requests().stream().filter(r -> r.contains("/views/3.0/my_main_menu")).count();
            main.findViewById(R.id.tab_my).performClick();
            // The looper must run before counting, or the refresh request would not have gone out
            // yet.
            settle();
            assertTrue(server.requests().stream().filter(r -> r.contains("/views/3.0/my_main_menu")).count() > asked);
        }
    }

    /**
     * Binds the app's services, builds MainActivity and clicks the "My" tab, running the main
     * looper after both steps so the screen and any posted work are in place before the caller
     * reads it.
     */
    private static MainActivity openMyTab() {
        AppHost.bindOwnServices();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.tab_my).performClick();
        settle();
        return main;
    }
}
