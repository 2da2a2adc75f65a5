package org.teldetix.video.cardcache;

import org.teldetix.video.request.LoadRequestOptions;

/**
 * Gets one part of the player page: from the disk cache when it holds it, else from the server
 * (and the answer is cached).
 */
public class ReflectionRequestTask implements Runnable {
    private final VideoContentPageDataMgr owner;
    private final String albumId;
    private final String tvId;
    private final int cardType;
    private final ResultCallback callback;
    private final LoadRequestOptions options;

    public ReflectionRequestTask(VideoContentPageDataMgr owner, String albumId, String tvId, int cardType,
            ResultCallback callback, LoadRequestOptions options) {
        this.owner = owner;
        this.albumId = albumId;
        this.tvId = tvId;
        this.cardType = cardType;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public void run() {
        if (!owner.tryLoadFromCache(albumId, tvId, cardType, callback)) {
            owner.requestCardPage(albumId, tvId, cardType, callback, true, options);
        }
    }
}
