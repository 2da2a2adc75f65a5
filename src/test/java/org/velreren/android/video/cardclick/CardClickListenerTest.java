/*
 * Drives PhoneCardListEventListener.onClickEvent with hand-built card items and checks which
 * screen each click event type starts, and with which extras, through Robolectric's shadow of the
 * host activity. item wraps a _B with a card, page and click event into EventData. tap passes that
 * to the listener, asserts the click was handled and pops the next started intent. Ads and a
 * pinned search box are built separately. The nearby case uses BaseActivity so that a location
 * permission request and its result callback can run before the page opens.
 */
package org.velreren.android.video.cardclick;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.iqiyi.video.search.PhoneSearchActivity;
import com.velreren.video.LocalServer;
import com.velreren.video.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.velreren.android.video.activitys.CategoryDetailActivity;
import org.velreren.android.video.activitys.ProgramActivity;
import org.velreren.android.video.activitys.SecondPageActivity;
import org.velreren.android.video.activitys.StarInfoActivity;
import org.velreren.android.video.activitys.ToCheckMoreActivity;
import org.velreren.basecore.card.event.EventData;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item._AD;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.unit.EVENT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** New card model: a tapped card item opens the screen its click event type names. */
@RunWith(RobolectricTestRunner.class)
public class CardClickListenerTest {
    /** The app's server for requests the screen makes besides the one a test answers (none reach other hosts). */
    private LocalServer server;

    /**
     * A new server is started before each test and closed after it, so each screen's requests land
     * on a fresh one.
     */
    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private Activity activity;
    private PhoneCardListEventListener listener;

    @Before
    public void setUp() {
        // A plain Activity hosts the listener, and its shadow records started intents in place of
        // launching them.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listener = new PhoneCardListEventListener(activity);
    }

    /**
     * Builds the smallest item the tests use: a card with a page, and a click event of the given
     * type and data. It is wrapped in EventData with a null first argument.
     */
    private static EventData item(int type, EVENT.Data eventData) {
        _B item = new _B();
        item.card = new Card();
        item.card.page = new Page();
        item.click_event = new EVENT();
        item.click_event.type = type;
        item.click_event.data = eventData;
        return new EventData(null, item);
    }

    /**
     * Each call pops one started intent, so successive taps in one test each see their own. The
     * result is null if the tap started nothing.
     */
    private Intent tap(int type, EVENT.Data eventData) {
        assertTrue(listener.onClickEvent(new View(activity), null, item(type, eventData), -1000000, null));
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void starAndProgramItemsOpenTheirPages() {
        EVENT.Data d = new EVENT.Data();
        d.star_name = "Some Star";
        d.qipu_id = "204";
        // For type 13, the star name and qipu_id are expected back as the title and start_id
        // extras, the same extras the star page test supplies.
        Intent next = tap(13, d);
        assertEquals(StarInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Some Star", next.getStringExtra("title"));
        assertEquals("204", next.getStringExtra("start_id"));

        assertEquals(ProgramActivity.class.getName(), tap(15, new EVENT.Data()).getComponent().getClassName());
    }

    @Test
    public void secondPageLinkOpensSecondPageForCardPagesAndCheckMoreOtherwise() {
        EVENT.Data cards = new EVENT.Data();
        cards.url = "http://cards.example/views/3.0/hot?page=2";
        // For type 23, a views/3.0 card URL is expected to open the second page. The next tap,
        // with a php iface URL, goes to the check-more list, with url and page_name passed on as
        // path and title.
        Intent next = tap(23, cards);
        assertEquals(SecondPageActivity.class.getName(), next.getComponent().getClassName());

        EVENT.Data list = new EVENT.Data();
        list.url = "http://iface.example/php/xyz/iface/more?x=1";
        list.page_name = "All episodes";
        next = tap(23, list);
        assertEquals(ToCheckMoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(list.url, next.getStringExtra("path"));
        assertEquals("All episodes", next.getStringExtra("title"));
    }

    @Test
    public void categoryItemWithoutUrlOpensTheCategoryPage() {
        EVENT.Data category = new EVENT.Data();
        // For type 14, only page_st is set and url is left null.
        category.page_st = "2";
        assertEquals(CategoryDetailActivity.class.getName(), tap(14, category).getComponent().getClassName());
    }

    @Test
    public void gameDownloadItemIsHandled() {
        EVENT.Data game = new EVENT.Data();
        game.url = "http://apps.example/game.apk";
        // The returned intent is not read here. The test relies on tap's own check that the
        // listener reports the click as handled.
        tap(48, game);
    }

    @Test
    public void gameAdWithoutGameIdOpensTheGameStore() {
        // An ad item needs its own card, page and card-level ad_str, besides the ad data.
        _AD ad = new _AD();
        ad.card = new Card();
        ad.card.page = new Page();
        ad.card.ad_str = "{\"ads\":[]}";
        ad.data = new _AD.Data();
        ad.data.ntype = 1;
        ad.data.page_id = "6";
        // The empty game_id is the case this test is about.
        ad.data.game_id = "";
        // The tap is handed to the game store plugin (not installed here, so nothing opens).
        assertTrue(listener.onClickEvent(new View(activity), null, new EventData(null, ad), -1000000, null));

        // Its download button: a game (not an app) whose game id is empty, named by its app id.
        ad.data.app_type = 2;
        // The same ad object is reused, so ntype, page_id and the empty game_id still hold, now
        // with 13 as the fourth argument.
        ad.data.app_id = "3001";
        assertTrue(listener.onClickEvent(new View(activity), null, new EventData(null, ad), 13, null));
    }

    @Test
    public void pinnedSearchBoxWithoutClickEventOpensSearch() {
        _B pinned = new _B();
        pinned.card = new Card();
        View searchBox = new View(activity);
        // The item has no click_event, so this fixed view id is what the listener is expected to
        // act on.
        searchBox.setId(2131427948);
        assertTrue(listener.onClickEvent(searchBox, null, new EventData(null, pinned), 16, null));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneSearchActivity.class.getName(), next.getComponent().getClassName());
        // Search opened this way is expected to carry no rpage extra.
        assertNull(next.getStringExtra("rpage"));
    }

    /**
     * Taps type 27 with a listener built on the given BaseActivity and checks that only the
     * permission intent was started. It then optionally grants fine location in the shadow
     * application and replays onRequestPermissionsResult with the same request code and
     * permissions. The grant happens before the callback, so the callback already sees the
     * permission as granted.
     */
    private static ShadowActivity.PermissionsRequest tapNearbyAndAnswer(BaseActivity host, EVENT.Data nearby, boolean grant) {
        new PhoneCardListEventListener(host).onClickEvent(new View(host), null, item(27, nearby), -1000000, null);
        // Only the system's permission question comes up, no page.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Shadows.shadowOf(host).getNextStartedActivity().getAction());
        // Holds the request code and permission names passed to the permission request, which the
        // callback below must echo.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(host).getLastRequestedPermission();
        if (grant) {
            Shadows.shadowOf(host.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        }
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return asked;
    }

    @Test
    public void nearbyPageAsksForLocationFirstAndOpensOnlyOnceGranted() {
        EVENT.Data nearby = new EVENT.Data();
        nearby.page_st = "1023";
        nearby.url = "http://cards.example/views/3.0/gps_page?page_st=1023";

        // The refused and granted cases use separate activities, so intents left over from one
        // can't be popped by the other.
        BaseActivity refused = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = tapNearbyAndAnswer(refused, nearby, false);
        assertEquals("android.permission.ACCESS_FINE_LOCATION", asked.requestedPermissions[0]);
        // After a refusal, nothing is started beyond the permission intent that was already
        // popped.
        assertNull(Shadows.shadowOf(refused).getNextStartedActivity());

        BaseActivity granted = Robolectric.buildActivity(BaseActivity.class).setup().get();
        tapNearbyAndAnswer(granted, nearby, true);
        Intent next = Shadows.shadowOf(granted).getNextStartedActivity();
        assertEquals(SecondPageActivity.class.getName(), next.getComponent().getClassName());
        // The item's url is passed on unchanged as the path extra.
        assertEquals(nearby.url, next.getStringExtra("path"));

        // Granted already: the page opens at once.
        new PhoneCardListEventListener(granted).onClickEvent(new View(granted), null, item(27, nearby), -1000000, null);
        // The permission is already granted in the shadow application, so the next started intent
        // is the page itself.
        assertEquals(SecondPageActivity.class.getName(), Shadows.shadowOf(granted).getNextStartedActivity().getComponent().getClassName());
    }
}
