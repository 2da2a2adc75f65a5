/*
 * Opens an online player against a LocalServer that answers play data and the player_tabs page.
 * The test then waits on the player's VideoContentDataHelper until the page and the episode card
 * data are loaded. Assertions go from load states to the card data managers, then to the episode
 * store's lookups by ids 202 and 303/304, then to the rows shown in the ListView under the video.
 * Finally a tapped episode row sends a new play-data request and playback switches. A second test
 * drives the helper directly with a page the server refuses.
 */
package org.teldetix.video.cardcache;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velreren.video.LocalServer;
import com.velreren.video.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.teldetix.video.activity.PlayerActivity;
import org.teldetix.video.activity.PlayerActivityTest;
import org.teldetix.video.playcontrol.PlayerStateManager;
import org.teldetix.video.playcontrol.VideoPlayer;
import org.teldetix.video.util.PlayTools;
import org.velreren.basecore.card.CardInternalNameEnum;
import org.velreren.basecore.card.model.item._B;

import java.util.Arrays;
import java.util.List;

import static com.velreren.video.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The player page loads its cards (detail, episodes, related, comments) from the server and shows them under the video. */
@RunWith(RobolectricTestRunner.class)
public class VideoContentPageDataMgrTest {
    /**
     * Four cards: detail, episodes, related and comments. The episode card has items e303 and e304
     * with click events for 202/303 and 202/304, and one block "1-2" that lists both ids in order.
     */
    public static final String PAGE = "{\"code\":0,\"base\":{\"page_t\":\"player_tabs\"},\"cards\":["
            + "{\"id\":\"d1\",\"internal_name\":\"play_detail\",\"show_type\":100,\"items\":[{\"meta\":[{\"text\":\"Bay\"}]}]},"
            + "{\"id\":\"e1\",\"internal_name\":\"play_collection\",\"show_type\":100,\"items\":["
            + "{\"_id\":\"e303\",\"meta\":[{\"text\":\"Bay Ep1\"}],\"other\":{\"_dl\":\"1\"},"
            + "\"click_event\":{\"type\":1,\"data\":{\"album_id\":\"202\",\"tv_id\":\"303\"}}},"
            + "{\"_id\":\"e304\",\"meta\":[{\"text\":\"Bay Ep2\"}],\"other\":{\"dl_ctrl\":\"1\"},"
            + "\"click_event\":{\"type\":1,\"data\":{\"album_id\":\"202\",\"tv_id\":\"304\"}}}],"
            + "\"index\":{\"common\":{\"block_now\":\"1-2\",\"blocks\":[{\"block\":\"1-2\",\"ids\":[\"e303\",\"e304\"]}]}}},"
            + "{\"id\":\"l1\",\"internal_name\":\"play_like\",\"show_type\":100,\"items\":[{\"meta\":[{\"text\":\"Gulls\"}]}]},"
            + "{\"id\":\"c1\",\"internal_name\":\"play_comment\",\"show_type\":100,\"items\":[{\"meta\":[{\"text\":\"Nice one\"}]}]}]}";

    @Test
    public void anOnlineVideoOpenedInThePlayerShowsItsEpisodeRelatedAndCommentCardsAndATappedEpisodePlays() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/php/xyz/iface/play_data?album_id=202&tv_id=304", String.format(PlayerActivityTest.PLAY_DATA, "304",
                    PlayerActivityTest.episodeUrl("304"), "304"));
            s.answer("/php/xyz/iface/play_data", String.format(PlayerActivityTest.PLAY_DATA, "303",
                    PlayerActivityTest.episodeUrl("303"), "303"));
            s.answer("/views/3.0/player_tabs", PAGE);
            PlayerActivity player = PlayerActivityTest.openOnlinePlayer("303");
            VideoContentDataHelper helper = ContentDataHelperRegistry.getHelper(player);
            waitFor(helper);

            assertTrue(s.requests().toString(), s.requests().toString().contains("/views/3.0/player_tabs"));
            assertEquals(LoadState.SUCCESS, helper.getLoadState(DataRequestType.ALL));
            VideoContentPageDataMgr loader = helper.getLoader();
            assertTrue(loader.getCardDataMgr(CardInternalNameEnum.play_detail) instanceof PlayDetailDataMgr);
            assertTrue(PlayTools.hasCachedPlayList());
            // The episode store finds the playing episode, its place in the episode list, and the one after it.
            CardDataStore episodes = loader.getEpisodeDataMgr();
            assertEquals("e303", episodes.getItem("202", "303")._id);
            // indexOfItem returns the index of the block holding 303. That block is also the
            // current one, since 303 is playing.
            int block = episodes.indexOfItem("202", "303", false);
            assertEquals(block, episodes.getCurrentBlockIndex(false));
            List<_B> list = episodes.getBlockItems(episodes.getBlockName(block, false), false);
            // 303 sits at index 0 of block "1-2", so index + 1 gives e304, the next episode.
            assertEquals("e304", list.get(episodes.getIndexInBlock("202", "303", false) + 1)._id);
            // Positions count across all blocks: e303 is 0, so e304 is 1.
            assertEquals(1, episodes.getGlobalPosition("202", "304"));
            assertNull(episodes.getItem("202", "999"));
            // An id that is not in the store gives null from getItem and -1 from indexOfItem.
            assertEquals(-1, episodes.indexOfItem("202", "999", false));
            assertTrue(loader.getCardDataMgr(CardInternalNameEnum.play_like) instanceof GuessLikeDataMgr);
            assertTrue(loader.getCardDataMgr(CardInternalNameEnum.play_comment) instanceof CommentDataMgr);

            // Under the video: the detail, the episodes with their download pick, the related video, the comments.
            ListView cards = Screens.find(player, ListView.class);
            assertTrue(texts(cards).toString(), texts(cards).containsAll(Arrays.asList("Bay", "Bay Ep1", "Bay Ep2", "1", "2", "Gulls")));
            // The ListView binds only rows in view, so the last row (comments) is scrolled in
            // before its text is read.
            cards.setSelection(cards.getCount() - 1);
            ShadowLooper.idleMainLooper();
            assertTrue(texts(cards).toString(), texts(cards).contains("Nice one"));
            // Back at the top, so the "Bay Ep2" row is bound and can be clicked.
            cards.setSelection(0);
            ShadowLooper.idleMainLooper();
            // A tapped episode plays in this player, with its own play data.
            ((View) Screens.find(cards, TextView.class, "Bay Ep2").getParent()).performClick();
            Screens.waitUntil(() -> PlayerStateManager.getInstance().getCurrentUrl().endsWith("304.mp4")
                    && VideoPlayer.getInstance().isPlaying());
            assertTrue(s.requests().toString(), s.requests().contains("GET /php/xyz/iface/play_data?album_id=202&tv_id=304"));
            assertTrue(VideoPlayer.getInstance().isPlaying());
            // The download record now names 304, showing the player switched episodes instead of
            // opening a new screen.
            assertEquals("304", VideoPlayer.getInstance().getDownloadRecord().getTvId());
        }
    }

    @Test
    public void aPageTheServerRefusesIsReportedFailed() throws Exception {
        // A player is opened on the downloaded file before the server starts, so the helper exists
        // without online play data.
        PlayerActivity player = PlayerActivityTest.openPlayerOnADownloadedFile();
        try (LocalServer s = new LocalServer()) {
            s.answer("/views/3.0/player_tabs", "{\"code\":1}");
            // Album "909" has not been loaded before, so no cached page can answer in place of the
            // server's code 1.
            VideoContentDataHelper helper = load(player, "909");

            // The refused page marks both PAGE_2 and ALL as FAILED.
            assertEquals(LoadState.FAILED, helper.getLoadState(DataRequestType.PAGE_2));
            assertEquals(LoadState.FAILED, helper.getLoadState(DataRequestType.ALL));
        }
    }

    /** What the player does for the video it opens: its page helper loads that video's page (a page once loaded is cached). */
    private static VideoContentDataHelper load(PlayerActivity player, String albumId) throws Exception {
        VideoContentDataHelper helper = ContentDataHelperRegistry.getHelper(player);
        // Loads the page for the given album id with episode 303 at position argument 0.
        helper.updateWithVideo(albumId, "303", 0);
        return waitFor(helper);
    }

    private static VideoContentDataHelper waitFor(VideoContentDataHelper helper) throws Exception {
        // NONE too: an opened player asks for its page only once its play data has come back.
        // The episode list (CARD_DATA) is loaded beside the page: wait for it too.
        for (int i = 0; i < 300 && (helper.getLoadState(DataRequestType.ALL) == LoadState.LOADING
                || helper.getLoadState(DataRequestType.ALL) == LoadState.NONE
                || helper.getLoadState(DataRequestType.CARD_DATA) == LoadState.LOADING); i++) {
            // Each round sleeps 50 ms, then drains the main looper. After 300 rounds the helper is
            // returned in whatever state it reached.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return helper;
    }
}
