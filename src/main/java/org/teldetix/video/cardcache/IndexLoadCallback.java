package org.teldetix.video.cardcache;

import org.teldetix.video.ui.UIMessageDispatcher;

/**
 * Records how the load of one page part (1, 2 or 3) of a VideoContentDataHelper ended; once no
 * part is loading any more, the whole load counts as done and the player screen is told (601).
 */
public class IndexLoadCallback implements ResultCallback<Object> {
    private final VideoContentDataHelper owner;
    private final int pageType;

    public IndexLoadCallback(VideoContentDataHelper owner, int pageType) {
        this.owner = owner;
        this.pageType = pageType;
    }

    private void finish(LoadState state) {
        owner.loadStates.put(DataRequestType.forPageType(pageType), state);
        if (owner.loadStates.get(DataRequestType.ALL) == LoadState.LOADING
                && owner.getLoadState(DataRequestType.PAGE_1) != LoadState.LOADING
                && owner.getLoadState(DataRequestType.PAGE_2) != LoadState.LOADING
                && owner.getLoadState(DataRequestType.PAGE_3) != LoadState.LOADING) {
            boolean failed = owner.getLoadState(DataRequestType.PAGE_1) == LoadState.FAILED
                    && owner.getLoadState(DataRequestType.PAGE_2) == LoadState.FAILED
                    && owner.getLoadState(DataRequestType.PAGE_3) == LoadState.FAILED;
            owner.loadStates.put(DataRequestType.ALL, failed ? LoadState.FAILED : LoadState.SUCCESS);
            UIMessageDispatcher.getInstance().sendEmptyMessage(601);
        }
    }

    @Override
    public void onSuccess(Object data) {
        finish(LoadState.SUCCESS);
    }

    @Override
    public void onFailure(CallbackType resType, Object data) {
        finish(LoadState.FAILED);
    }
}
