/*
 * Exercises the discovery service manager with a card parsed from JSON, checks what it saves and
 * broadcasts, and checks how that saved order reaches the discovery page. Taps on service names
 * pick services in tap order. The usercenterStatisticsImgView button saves the picked
 * member_service_id values as a comma-joined string, sends the order broadcast and finishes the
 * screen. DiscoveryPageLoader is then run against a LocalServer to confirm the items come back
 * reordered. The last test checks that a collected loader's receiver is gone once the next order
 * is saved. The saved order lives in preferences, so it carries from one activity to the next
 * within a test.
 */
package org.velreren.android.video.activitys;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.velreren.card.PageParser;
import com.velreren.video.LocalServer;
import com.velreren.video.R;
import com.velreren.video.pages.cache.DiscoveryPageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.velreren.android.corejar.common.ApiHost;
import org.velreren.android.corejar.factory.SharedPreferencesFactory;
import org.velreren.android.video.controllerlayer.DataCallback;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item._B;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.velreren.video.Screens.findText;
import static com.velreren.video.Screens.settle;
import static com.velreren.video.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The discovery services the user picks, in the order picked, are saved and announced; the discovery page lists them in that order. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverServiceManagerActivityTest {

    @Test
    public void pickedServicesAreSavedInTheirOrderAndTheSavedOrderComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        // Three items a, b and c carry service ids s1, s2 and s3. service() builds each item's
        // JSON.
        Card card = new PageParser().parse("{\"code\":0,\"cards\":[{\"id\":\"svc\",\"show_type\":100,\"subshow_type\":2,\"items\":["
                + service("a", "Tickets", "s1") + "," + service("b", "Games", "s2") + "," + service("c", "Music", "s3")
                + "]}]}").cards.get(0);
        // What the card click router (type 27) starts.
        Intent intent = new Intent(app, DiscoverServiceManagerActivity.class).putExtra("data", card);

        DiscoverServiceManagerActivity manager = Robolectric.buildActivity(DiscoverServiceManagerActivity.class, intent).setup().get();
        // settle lets the screen finish binding before its texts are looked up.
        settle();
        findText(manager, "Music").performClick();
        findText(manager, "Tickets").performClick();
        // Saving records the picks, broadcasts the order and finishes the screen.
        manager.findViewById(R.id.usercenterStatisticsImgView).performClick();

        // Music (s3) was tapped before Tickets (s1), so the saved string is s3,s1: tap order, not
        // card order.
        assertEquals("s3,s1", SharedPreferencesFactory.getServerManagerCustomOrder(app, ""));
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        // The order broadcast is matched by its action alone.
        assertTrue(sent.stream().anyMatch(i -> "org.velreren.android.video.service.manager.order.action".equals(i.getAction())));
        assertTrue(manager.isFinishing());

        // Opened again: the saved services fill the chosen slots, the rest stay in the list.
        DiscoverServiceManagerActivity again = Robolectric.buildActivity(DiscoverServiceManagerActivity.class, intent).setup().get();
        settle();
        RecyclerView chosen = again.findViewById(R.id.gridView_selected);
        RecyclerView rest = again.findViewById(R.id.listView);
        // The test expects 3 entries in the chosen grid and 1 in the rest list, the one unpicked
        // service, Games.
        assertEquals(3, chosen.getAdapter().getItemCount());
        assertEquals(1, rest.getAdapter().getItemCount());
        again.findViewById(R.id.usercenterStatisticsImgView).performClick();
        // Saving again without new taps still gives s3,s1, so the restored order survives a round
        // trip.
        assertEquals("s3,s1", SharedPreferencesFactory.getServerManagerCustomOrder(app, ""));
    }

    @Test
    public void theDiscoveryPageListsTheSavedServicesFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String cards = "{\"code\":0,\"cards\":[{\"id\":\"svc\",\"show_type\":100,\"subshow_type\":2,\"items\":["
                + service("a", "Tickets", "s1") + "," + service("b", "Games", "s2") + "," + service("c", "Music", "s3")
                + ",{\"_id\":\"m\",\"meta\":[{\"text\":\"Manage\"}]}]}]}";
        // The same three services plus a Manage item that has no member_service_id.
        Intent intent = new Intent(app, DiscoverServiceManagerActivity.class).putExtra("data", new PageParser().parse(cards).cards.get(0));
        DiscoverServiceManagerActivity manager = Robolectric.buildActivity(DiscoverServiceManagerActivity.class, intent).setup().get();
        settle();
        findText(manager, "Music").performClick();
        findText(manager, "Tickets").performClick();
        manager.findViewById(R.id.usercenterStatisticsImgView).performClick();

        try (LocalServer server = new LocalServer()) {
            // The discovery path answers with the card in its original order: Tickets, Games,
            // Music, Manage.
            server.answer("/views/3.0/discovery", cards);
            List<Page> loaded = new ArrayList<>();
            // onFailure is empty, so a failed load shows up as waitUntil returning false below.
            new DiscoveryPageLoader().loadPage(app, ApiHost.getDiscoveryPageUrl(), new DataCallback<Page>() {
                @Override
                public void onSuccess(Page page) {
                    loaded.add(page);
                }

                @Override
                public void onFailure(Object error) {
                }
            });
            assertTrue(waitUntil(() -> !loaded.isEmpty()));
            List<String> names = new ArrayList<>();
            for (_B item : loaded.get(0).cards.get(0).bItems) names.add(item.meta.get(0).text);
            // The saved services come first in saved order (Music s3, then Tickets s1). The rest
            // follow in card order, and Manage, which has no service id, comes last.
            assertEquals(Arrays.asList("Music", "Tickets", "Games", "Manage"), names);
        }
    }

    @Test
    public void theReceiverOfAGoneDiscoveryPageLoaderLeavesWithTheNextSavedOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent order = new Intent("org.velreren.android.video.service.manager.order.action").setPackage(app.getPackageName());
        // What a discovery page makes; the page, and with it the loader, then goes away.
        WeakReference<DiscoveryPageLoader> loader = new WeakReference<>(new DiscoveryPageLoader());
        // Creating one loader registers exactly one receiver for the order action.
        assertEquals(1, Shadows.shadowOf(app).getReceiversForIntent(order).size());
        // Up to 50 rounds of gc with a 20 ms pause each, about one second, until the weak
        // reference clears.
        for (int i = 0; i < 50 && loader.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        // Nothing, including the registered receiver, may keep the loader reachable.
        assertNull(loader.get());

        Card card = new PageParser().parse("{\"code\":0,\"cards\":[{\"id\":\"svc\",\"show_type\":100,\"subshow_type\":2,\"items\":["
                + service("a", "Tickets", "s1") + "," + service("b", "Games", "s2") + "]}]}").cards.get(0);
        Intent intent = new Intent(app, DiscoverServiceManagerActivity.class).putExtra("data", card);
        DiscoverServiceManagerActivity manager = Robolectric.buildActivity(DiscoverServiceManagerActivity.class, intent).setup().get();
        settle();
        findText(manager, "Games").performClick();
        manager.findViewById(R.id.usercenterStatisticsImgView).performClick();
        // settle after saving lets the order broadcast be delivered before the receivers are
        // counted.
        settle();
        // On receiving the new order, the receiver of the collected loader must have unregistered,
        // leaving none.
        assertEquals(0, Shadows.shadowOf(app).getReceiversForIntent(order).size());
    }

    /**
     * Builds one item's JSON: _id, a meta text shown as the name, and other.member_service_id,
     * which is the value saved in the order. Arguments go in without escaping, so they must not
     * contain quotes.
     */
    private static String service(String id, String name, String serviceId) {
        return "{\"_id\":\"" + id + "\",\"meta\":[{\"text\":\"" + name + "\"}],\"other\":{\"member_service_id\":\"" + serviceId + "\"}}";
    }
}
