package org.teldetix.video.cardcache;

import org.teldetix.video.request.ListRequestConfig;
import org.teldetix.video.request.PageLoadTask;

/**
 * Gets the episode list of the album from the server and gives it to the episode store, which
 * then answers every caller that waited.
 */
public class CardLoadTask implements Runnable {
    private final CardDataStore store;
    private final ListRequestConfig config;
    private final String albumId;
    private final String tvId;

    public CardLoadTask(CardDataStore store, ListRequestConfig config, String albumId, String tvId) {
        this.store = store;
        this.config = config;
        this.albumId = albumId;
        this.tvId = tvId;
    }

    @Override
    public void run() {
        PageLoadTask.Result result = new PageLoadTask().fetch(PageLoadTask.buildListUrl(albumId, tvId, config));
        if (result == null) {
            RequestManager.getInstance().record(RequestHandle2.CARD_LIST, RequestConstants.FAILED);
            store.notifyCallbacks(CallbackType.FAILED, null);
            return;
        }
        store.handlePage(albumId, tvId, result.page);
        RequestManager.getInstance().record(RequestHandle2.CARD_LIST, RequestConstants.SUCCESS);
        store.notifyCallbacks(CallbackType.SUCCESS, result.page);
    }
}
