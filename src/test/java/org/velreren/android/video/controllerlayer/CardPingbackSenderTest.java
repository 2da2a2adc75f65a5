/*
 * Sends two card-show pingbacks through CardPingbackSender to a local server and checks that only
 * the card with an event string produces a request, and what that request's query holds.
 */
package org.velreren.android.video.controllerlayer;

import com.velreren.video.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.statistics.CardStatistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A shown card's pingback reaches the app's own server with its event, row and shown ranks; a card without an event sends none. */
@RunWith(RobolectricTestRunner.class)
public class CardPingbackSenderTest {

    /**
     * Only the event differs between calls; the rest is order 2, shown count 2 and three items.
     */
    private static Card card(String event) {
        Card card = new Card();
        card.statistics = new CardStatistics();
        card.statistics.event = event;
        card.statistics.show_type = "cardshow";
        card.statistics.show_usract = "show";
        card.show_order = 2;
        card.card_shownum = 2;
        card.bItems = new ArrayList<>(Arrays.asList(new _B(), new _B(), new _B()));
        return card;
    }

    /**
     * Rebuilds the cardshow list each 30 ms round, up to 500 rounds, until it holds n; on timeout
     * it returns what it has, so callers check the size.
     */
    private static List<String> shows(LocalServer s, int n) throws InterruptedException {
        List<String> got = new ArrayList<>();
        for (int i = 0; i < 500 && got.size() < n; i++) {
            Thread.sleep(30);
            got.clear();
            for (String r : s.requests()) {
                if (r.startsWith("GET /tmpstats.gif?type=cardshow")) got.add(r);
            }
        }
        return got;
    }

    @Test
    public void shownCardSendsItsPingbackToTheAppsServer() throws Exception {
        try (LocalServer s = new LocalServer()) {
            CardPingbackSender sender = new CardPingbackSender();
            sender.sendCardShowPingback(card(""));
            sender.sendCardShowPingback(card("event_id=e1&bkt=b1&area=a1"));
            List<String> got = shows(s, 1);
            // Counting again after a pause catches a late request from the empty-event card.
            Thread.sleep(200);
            assertEquals(got.toString(), 1, shows(s, 1).size());
            String req = got.get(0);
            assertTrue(req, req.contains("&usract=show&") && req.contains("&event_id=e1&") && req.contains("&bkt=b1&area=a1&row_num=1&"));
            // Two shown items of three give ranks 0 and 1 at the end.
            assertTrue(req, req.endsWith("&rank=0,1"));
        }
    }
}
