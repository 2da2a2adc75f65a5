/*
 * Callback that sets the owner's CARD_DATA load state to SUCCESS or FAILED when the episode card
 * load ends. The data passed in is ignored.
 */
package org.teldetix.video.cardcache;

/**
 * Records how the episode cards' load of a VideoContentDataHelper ended.
 */
public class CardLoadCallback implements ResultCallback<Object> {
    private final VideoContentDataHelper owner;

    public CardLoadCallback(VideoContentDataHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        owner.loadStates.put(DataRequestType.CARD_DATA, LoadState.SUCCESS);
    }

    @Override
    public void onFailure(CallbackType resType, Object data) {
        owner.loadStates.put(DataRequestType.CARD_DATA, LoadState.FAILED);
    }
}
