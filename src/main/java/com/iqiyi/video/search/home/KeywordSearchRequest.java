package com.iqiyi.video.search.home;

import android.content.Context;

import com.velreren.card.PageParser;

import org.velreren.android.corejar.database.DataBaseFactory;
import org.velreren.basecore.card.model.Page;

/**
 * Search of a keyword: shows the result like SearchRequest and keeps the keyword in the search
 * history of the page type.
 */
final class KeywordSearchRequest extends SearchRequest {

    KeywordSearchRequest(PhoneSearchView view, Context context, String url, PageParser parser, Class<Page> resultClass) {
        super(view, context, url, parser, resultClass);
    }

    @Override
    protected void success(int type, Page page) {
        if (page != null && DataBaseFactory.mLSOp != null && view.currentQuery != null) {
            DataBaseFactory.mLSOp.addHistory(view.currentQuery, view.searchParams.pageType);
        }
        super.success(type, page);
    }
}
