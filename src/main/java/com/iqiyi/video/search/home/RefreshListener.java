/*
 * Pull-refresh listener of the result list: a pull refresh just completes at once, and load-more
 * fetches SearchRequest.nextPageUrl as a load-more SearchRequest, or switches load-more off when
 * the last page named no next one.
 */
package com.iqiyi.video.search.home;

import com.velreren.android.ptr.internal.OnRefreshListener;
import com.velreren.card.PageParser;

import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.http.HttpManager;

/**
 * Result list: load more asks for the next page of the last result, if there is one.
 */
final class RefreshListener implements OnRefreshListener {
    final PhoneSearchView view;

    RefreshListener(PhoneSearchView view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded; completing right away stops the refresh indicator.
        view.pullRefreshList.onRefreshComplete();
    }

    @Override
    public void onLoadMore() {
        String url = SearchRequest.nextPageUrl;
        // A null or empty address means the last page was the end: load-more is disabled and the
        // running load-more is finished so the footer stops.
        if (url == null || url.length() == 0) {
            view.pullRefreshList.setPullLoadEnable(false);
            view.pullRefreshList.onLoadMoreComplete();
            return;
        }
        HttpManager.Request<Page> request = new SearchRequest(view, view.activity, url, new PageParser(), Page.class, true);
        request.setMaxRetriesAndTimeout(1, 1000);
        HttpManager.getInstance().httpGet(request);
    }
}
