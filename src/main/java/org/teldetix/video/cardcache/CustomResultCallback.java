/*
 * Ends one part request of the player page on either outcome. The request handle's state is
 * updated and the owner is told the part came back. On success the page's cards are spread and, if
 * needCache is set, the json is written to the disk cache under key. The caller then gets the
 * result through the owner's dispatcher.
 */
package org.teldetix.video.cardcache;

import com.jakewharton.disklrucache.DiskLruCache;

import org.teldetix.video.request.PageLoadTask;
import org.velreren.android.corejar.log.Logger;

/**
 * Takes the server's answer for one part of the player page: spreads its cards over the card
 * managers, keeps the json in the disk cache when asked, ends the request and tells the caller.
 */
public class CustomResultCallback implements ResultCallback<PageLoadTask.Result> {
    private final VideoContentPageDataMgr owner;
    private final int reflectionType;
    private final RequestHandle2 requestHandle;
    private final String key;
    private final String albumId;
    private final String tvId;
    private final ResultCallback callback;
    private final boolean needCache;

    public CustomResultCallback(VideoContentPageDataMgr owner, int reflectionType, RequestHandle2 requestHandle,
            String key, String albumId, String tvId, ResultCallback callback, boolean needCache) {
        this.owner = owner;
        this.reflectionType = reflectionType;
        this.requestHandle = requestHandle;
        this.key = key;
        this.albumId = albumId;
        this.tvId = tvId;
        this.callback = callback;
        this.needCache = needCache;
    }

    @Override
    public void onSuccess(PageLoadTask.Result result) {
        // SUCCESS ends the request, so the RequestManager drops this handle from its running list
        // here; FAILED below does the same.
        RequestManager.getInstance().updateState(requestHandle, RequestConstants.SUCCESS);
        owner.sendPart3DataBack(reflectionType);
        owner.dispatchCardsFromPage(albumId, tvId, result.page);
        if (needCache) {
            // A failed cache write is only logged in writeCache, so the caller is still told of
            // success.
            writeCache(result.json);
        }
        if (owner.callbackDispatcher != null) {
            owner.callbackDispatcher.postResult(callback, CallbackType.SUCCESS, result.page);
        }
    }

    @Override
    public void onFailure(CallbackType resType, Object data) {
        RequestManager.getInstance().updateState(requestHandle, RequestConstants.FAILED);
        owner.sendPart3DataBack(reflectionType);
        if (owner.callbackDispatcher != null) {
            owner.callbackDispatcher.postResult(callback, CallbackType.FAILED, data);
        }
    }

    private void writeCache(String json) {
        DiskLruCache cache = owner.diskCache;
        if (cache == null || json == null) {
            return;
        }
        try {
            // DiskLruCache returns null here while another edit of the same key is open, and the
            // write is then skipped.
            DiskLruCache.Editor editor = cache.edit(key);
            if (editor != null) {
                // Value index 0 holds the json; commit makes the entry readable, and flush writes
                // the journal to disk.
                owner.writeToStream(editor.newOutputStream(0), json);
                editor.commit();
                cache.flush();
            }
        } catch (Exception e) {
            Logger.e("CustomResultCallback", "cache write failed: " + e);
        }
    }
}
