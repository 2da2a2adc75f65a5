/*
 * An HTTP request for one card page that reports each stage to its owning loader: LOADING when it
 * is built, then SUCCESS with the cache time saved, or FAILED with a request error. Only after
 * that does it pass the result to the optional callback.
 */
package com.velreren.video.pages.cache;

import android.content.Context;

import com.velreren.card.PageParser;
import com.velreren.video.base.RequestError;

import org.velreren.android.video.controllerlayer.DataCallback;
import org.velreren.android.video.controllerlayer.PageStatus;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * 页面请求：结果交给回调，并更新加载器的缓存时间与状态
 */
class PageLoadRequest extends HttpManager.Request<Page>
{
    private final CachedPageLoader loader;
    private final DataCallback<Page> callback;
    private final Context callbackContext;
    private final String pageKey;

    PageLoadRequest(CachedPageLoader loader, Context context, String url, PageParser parser, Class<Page> resultClass,
            DataCallback<Page> callback, Context callbackContext, String pageKey)
    {
        super(context, url, parser, resultClass);
        this.loader = loader;
        this.callback = callback;
        this.callbackContext = callbackContext;
        this.pageKey = pageKey;
        // Status turns LOADING as soon as the request is constructed, not when it is sent.
        this.loader.onStatusChanged(PageStatus.LOADING);
    }

    @Override
    public void onSuccess(Page page)
    {
        // The cache time is recorded under pageKey before SUCCESS is reported and before the
        // callback runs.
        this.loader.saveCacheTime(this.pageKey, page);
        this.loader.onStatusChanged(PageStatus.SUCCESS);
        if (this.callback != null)
            this.callback.onSuccess(page);
    }

    @Override
    public void onErrorResponse(HttpException e)
    {
        // The error code is always 0, and the message is null when no exception is given.
        this.loader.onRequestError(new RequestError(0, e == null ? null : e.getMessage()));
        this.loader.onStatusChanged(PageStatus.FAILED);
        if (this.callback != null)
            this.callback.onFailure(e);
    }
}
