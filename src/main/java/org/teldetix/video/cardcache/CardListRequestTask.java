/*
 * Fetches the list page for an album and episode, passes the requested card names back to the
 * owner, then spreads the page's cards over the card managers. The outcome is posted to the caller
 * through the owner's dispatcher.
 */
package org.teldetix.video.cardcache;

import java.util.List;

import org.teldetix.video.request.ListRequestConfig;
import org.teldetix.video.request.PageLoadTask;
import org.velreren.basecore.card.CardInternalNameEnum;

/**
 * Gets the listed cards of the player page from the server and spreads them over the card
 * managers.
 */
public class CardListRequestTask implements Runnable {
    private final VideoContentPageDataMgr owner;
    private final ListRequestConfig config;
    private final String albumId;
    private final String tvId;
    private final List<CardInternalNameEnum> cards;
    private final ResultCallback callback;

    public CardListRequestTask(VideoContentPageDataMgr owner, ListRequestConfig config, String albumId, String tvId,
            List<CardInternalNameEnum> cards, ResultCallback callback) {
        this.owner = owner;
        this.config = config;
        this.albumId = albumId;
        this.tvId = tvId;
        this.cards = cards;
        this.callback = callback;
    }

    @Override
    public void run() {
        PageLoadTask.Result result = new PageLoadTask().fetch(PageLoadTask.buildListUrl(albumId, tvId, config));
        // The card names go back before the result is checked, so the owner gets them on failure
        // too.
        owner.callbackCardDataList(cards);
        CallbackDispatcher dispatcher = owner.callbackDispatcher;
        // A null result counts as failure: no cards are dispatched and the caller gets FAILED with
        // no data.
        if (result == null) {
            // When the owner has no dispatcher, the caller is not told at all.
            if (dispatcher != null) {
                dispatcher.postResult(callback, CallbackType.FAILED, null);
            }
            return;
        }
        // Cards are dispatched before success is posted, so the callback runs after the managers
        // have them.
        owner.dispatchCardsFromPage(albumId, tvId, result.page);
        if (dispatcher != null) {
            dispatcher.postResult(callback, CallbackType.SUCCESS, result.page);
        }
    }
}
