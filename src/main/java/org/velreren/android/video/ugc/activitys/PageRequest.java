/*
 * Keeps the tab index and the load-more flag with the request, so both the reply and a failure
 * reach processPageResponse for the right tab and mode. A failure passes a null page. Both
 * callbacks dismiss the loading bar first.
 */
package org.velreren.android.video.ugc.activitys;

import android.content.Context;

import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.http.HttpException;
import org.velreren.basecore.http.HttpManager;

/**
 * 个人空间某一栏（index）的一页卡片，结果交回页面
 */
class PageRequest extends HttpManager.Request<Page>
{
    private final UgcVSpaceActivity activity;
    private final int index;
    private final boolean isLoadMore;

    PageRequest(UgcVSpaceActivity activity, Context context, String url, Object parser, Class<Page> resultClass,
                int index, boolean isLoadMore)
    {
        super(context, url, parser, resultClass);
        this.activity = activity;
        this.index = index;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onResponse(Page page)
    {
        // A finishing activity drops the reply, so no views are touched while the page is closing.
        if (activity.isFinishing())
        {
            return;
        }
        activity.dismissLoadingBar();
        activity.processPageResponse(page, isLoadMore, index);
    }

    @Override
    public void onErrorResponse(HttpException e)
    {
        if (activity.isFinishing())
        {
            return;
        }
        activity.dismissLoadingBar();
        activity.processPageResponse(null, isLoadMore, index);
    }
}
