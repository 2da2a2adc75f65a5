/*
 * Checks how PageParser turns JSON into a Page and how CardListParser turns that page's cards into
 * holders through SimpleBuilderFactory. The first test feeds paging data and three cards, of which
 * only one is expected to get a builder. The second covers a nonzero code, a page with no cards, a
 * null page and text that is not JSON.
 */
package com.velreren.card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.tool.CardListParser;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What the card servers answer becomes a page, and each card the builder its kind names. */
@RunWith(RobolectricTestRunner.class)
public class PageParserTest {

    @Test
    public void onlyCardsOfAKnownKindAreBuiltAndPagingIsRead() {
        PageParser parser = new PageParser();
        // Two cards share show_type 100 but differ in subshow_type (2 and 12), and a third has
        // show_type 999; only the first is expected to get a builder.
        Page page = parser.parse("{\"code\":0,\"base\":{\"has_next\":1,\"next_url\":\"http://h.example/p2\"},\"cards\":["
                + "{\"id\":\"known\",\"show_type\":100,\"subshow_type\":2,\"items\":[{\"_id\":\"a\",\"meta\":[{\"text\":\"A\"}]}]},"
                + "{\"id\":\"unlisted\",\"show_type\":100,\"subshow_type\":12,\"items\":[{\"_id\":\"b\"}]},"
                + "{\"id\":\"unknown\",\"show_type\":999,\"subshow_type\":1,\"items\":[{\"_id\":\"c\"}]}]}");
        // has_next 1 in the JSON reads as true.
        assertTrue(page.has_next);
        assertEquals("http://h.example/p2", page.next_url);
        assertTrue(parser.isSuccessData(page));

        List<CardModelHolder> holders = CardListParser.parse(page, SimpleBuilderFactory.INSTANCE);
        assertEquals(1, holders.size());
        assertEquals("known", holders.get(0).mCard.id);
    }

    @Test
    public void anErrorCodeGivesNoPageAndAPageWithoutCardsIsNoSuccess() {
        PageParser parser = new PageParser();
        assertNull(parser.parse("{\"code\":1,\"cards\":[{\"show_type\":100,\"subshow_type\":2}]}"));
        assertFalse(parser.isSuccessData(null));
        // Code 0 alone is not enough: a page with no cards array is not success data.
        assertFalse(parser.isSuccessData(parser.parse("{\"code\":0,\"base\":{}}")));
        assertNull(parser.parse("not json"));
    }
}
