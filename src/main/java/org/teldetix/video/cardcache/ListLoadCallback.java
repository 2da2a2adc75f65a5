/*
 * Callback that sets the owner's CARD_LIST load state to SUCCESS or FAILED when a card list load
 * ends. It keeps the card names that were asked for, which getCardCodes returns.
 */
package org.teldetix.video.cardcache;

import java.util.List;

import org.velreren.basecore.card.CardInternalNameEnum;

/**
 * Records how the load of a list of cards of a VideoContentDataHelper ended.
 */
public class ListLoadCallback implements ResultCallback<Object> {
    private final VideoContentDataHelper owner;
    private final List<CardInternalNameEnum> cardCodes;

    public ListLoadCallback(VideoContentDataHelper owner, List<CardInternalNameEnum> cardCodes) {
        this.owner = owner;
        this.cardCodes = cardCodes;
    }

    public List<CardInternalNameEnum> getCardCodes() {
        return cardCodes;
    }

    @Override
    public void onSuccess(Object data) {
        owner.loadStates.put(DataRequestType.CARD_LIST, LoadState.SUCCESS);
    }

    @Override
    public void onFailure(CallbackType resType, Object data) {
        owner.loadStates.put(DataRequestType.CARD_LIST, LoadState.FAILED);
    }
}
