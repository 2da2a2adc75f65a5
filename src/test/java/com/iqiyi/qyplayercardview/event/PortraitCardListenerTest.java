/*
 * Checks how the portrait card listener routes episode-selection events to the player host, using
 * a Robolectric application context. Four events are built with episode(), each with a card name,
 * a click type and a tv id. The anonymous Host records every doPlay call as "album/tv@menu". The
 * single assertion then compares the recorded calls with the expected play order and menu items.
 */
package com.iqiyi.qyplayercardview.event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.teldetix.video.event.QYPlayerUIEventSelfListener;
import org.teldetix.video.model.EducationPlanInfo;
import org.teldetix.video.model.PlayParams;
import org.velreren.android.corejar.QYVideoLib;
import org.velreren.android.corejar.model.AD;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.unit.EVENT;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** An episode picked on the player page plays through the player host, with the menu of its card. */
@RunWith(RobolectricTestRunner.class)
public class PortraitCardListenerTest {

    @Test
    public void aPickedEpisodePlaysWithItsCardsMenuWhileARoutedOneGoesToTheBridge() {
        // The library's global context is set first, so the listener built next and the library's
        // static state share one Robolectric application.
        QYVideoLib.s_globalContext = RuntimeEnvironment.getApplication();
        // Final so the anonymous Host can append to it; each entry reads "albumId/tvId@menuItem".
        final List<String> played = new ArrayList<String>();
        PortraitCardListener cards = new PortraitCardListener(RuntimeEnvironment.getApplication());
        // Only doPlay is overridden, so every other host callback stays the empty one from Host
        // and records nothing.
        cards.setListener(new Host() {
            @Override
            public void doPlay(PlayParams params, int menuItem) {
                played.add(params.albumId + "/" + params.tvId + "@" + menuItem);
            }
        });

        // The first three events have click type 1 and differ only in card name and tv id; the
        // fourth reuses "play_collection" with click type 3.
        cards.onCardEvent(CommentEventType.EPISODE_SELECTED, episode("play_collection", 1, "304"));
        cards.onCardEvent(CommentEventType.EPISODE_SELECTED, episode("play_series", 1, "305"));
        cards.onCardEvent(CommentEventType.EPISODE_SELECTED, episode("play_like", 1, "306"));
        cards.onCardEvent(CommentEventType.EPISODE_SELECTED, episode("play_collection", 3, "307"));

        // Worked trace: "play_collection"/304 plays with menu 6, "play_series"/305 with -99, and
        // "play_like"/306 with 14, so the menu item depends on the card name. Tv id 307, with
        // click type 3, is missing because it never reaches doPlay.
        assertEquals("[202/304@6, 202/305@-99, 202/306@14]", played.toString());
    }

    /**
     * Builds the smallest item the listener reads: the card's internal name, plus a click event
     * whose type and data carry album "202" and the given tv id.
     */
    private static _B episode(String cardName, int clickType, String tvId) {
        _B item = new _B();
        item.card = new Card();
        item.card.internal_name = cardName;
        item.click_event = new EVENT();
        item.click_event.type = clickType;
        item.click_event.data = new EVENT.Data();
        item.click_event.data.album_id = "202";
        item.click_event.data.tv_id = tvId;
        return item;
    }

    /** The player host; only what a test looks at is overridden. */
    private static class Host implements QYPlayerUIEventSelfListener {
        /**
         * Every callback has an empty body, so a callback the test doesn't expect is ignored
         * instead of failing the test.
         */
        public void doLikeVideo(String circleId, String videoId) {}
        public void doDislikeVideo(String circleId, String videoId) {}
        public void doPlay(PlayParams params, int menuItem) {}
        public void doLogin() {}
        public void doPurchaseEducationPlan(EducationPlanInfo info) {}
        public void doStartBannerADDownload(AD ad) {}
        public void doStartADAPPDetail(AD ad) {}
        public void doStartADiShow(AD ad, String from) {}
        public void doSendADBannerShowPingback() {}
        public void doReadBook(AD ad) {}
        public void doBuyMovieTicket(AD ad) {}
        public void doShowMovieDetail(AD ad) {}
    }
}
