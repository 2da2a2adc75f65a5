/*
 * HTTP request for one result page. On success it ends the loading indicator, stores the next
 * page's address in the static nextPageUrl that RefreshListener reads, passes the correction
 * fields of kvpairs to the view, turns the page into card model holders and shows them with the
 * current query and the loadMore flag. A null page takes the failure path, which ends loading,
 * finishes a running load-more and toasts that the network is unavailable.
 */
package com.iqiyi.video.search.home;

import android.content.Context;

import com.iqiyi.video.search.R;
import com.velreren.card.PageParser;

import java.util.List;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.http.HttpManager;
import org.velreren.basecore.utils.UIUtils;

/**
 * Result page of a search (tab, filter or next page): shows its cards and the correction state.
 */
class SearchRequest extends HttpManager.Request<Page> {
    /** Address of the next page of the last result, or null. */
    static volatile String nextPageUrl;

    final PhoneSearchView view;
    /**
     * Set by the six-argument constructor; RefreshListener passes true. It also decides whether
     * failed must end the load-more footer.
     */
    final boolean loadMore;

    /**
     * Five-argument form: a new search, not a load-more.
     */
    SearchRequest(PhoneSearchView view, Context context, String url, PageParser parser, Class<Page> resultClass) {
        this(view, context, url, parser, resultClass, false);
    }

    SearchRequest(PhoneSearchView view, Context context, String url, PageParser parser, Class<Page> resultClass,
            boolean loadMore) {
        super(context, url, parser, resultClass);
        this.view = view;
        this.loadMore = loadMore;
    }

    @Override
    protected void success(int type, Page page) {
        view.activity.dismissLoading();
        // A null page counts as a failure, so the user sees the toast instead of an empty list.
        if (page == null) {
            failed(type, null);
            return;
        }
        // Static, so it holds the address from the latest successful page of any request; a page
        // without a next one sets it to null, which RefreshListener treats as the end.
        nextPageUrl = page.has_next ? page.next_url : null;
        if (page.kvpairs != null) {
            PhoneSearchView.relaySuggestState(view, page.kvpairs.no_search_result, page.kvpairs.qc_status,
                    page.kvpairs.qc_word, page.kvpairs.qc_real);
        }
        @SuppressWarnings("unchecked")
        List<CardModelHolder> list = PhoneSearchView.relayParseCardModels(view, page);
        view.showSearchResult(list, view.currentQuery, loadMore);
        // The last page turns load-more off so the list stops asking for more.
        if (!page.has_next && view.pullRefreshList != null) {
            view.pullRefreshList.setPullLoadEnable(false);
        }
    }

    @Override
    protected void failed(int type, Object error) {
        view.activity.dismissLoading();
        // Only a load-more request has the footer running, so only it finishes it.
        if (loadMore && view.pullRefreshList != null) {
            view.pullRefreshList.onLoadMoreComplete();
        }
        UIUtils.toast(view.activity, view.activity.getString(R.string.network_unavailable));
    }
}
