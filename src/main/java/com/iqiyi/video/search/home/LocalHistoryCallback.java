/*
 * Fills the view's hotWordsGrid with the history list returned by the local-history task, using a
 * SearchSuggestAdapter and DefaultWordClickListener, and shows the history layout. A missing,
 * non-list or empty result clears the grid's adapter and hides the layout; with no grid nothing
 * happens.
 */
package com.iqiyi.video.search.home;

import java.util.ArrayList;
import java.util.List;

import com.iqiyi.video.search.adapter.SearchSuggestAdapter;

import org.velreren.android.corejar.model.SearchSuggestion;
import org.velreren.android.corejar.thread.IDataTask.AbsOnAnyTimeCallBack;
import org.velreren.basecore.utils.StringUtils;

/**
 * The search history of the page type: shown in the history grid, hidden when there is none.
 */
final class LocalHistoryCallback extends AbsOnAnyTimeCallBack {
    final PhoneSearchView view;

    LocalHistoryCallback(PhoneSearchView view) {
        this.view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecuteCallBack(Object... objs) {
        if (view.hotWordsGrid == null) {
            return;
        }
        // The checks run in this order so that objs[0] is cast to List only after it proved to be
        // one.
        if (StringUtils.isEmptyArray(objs) || !(objs[0] instanceof List) || ((List<?>) objs[0]).isEmpty()) {
            view.hotWordsGrid.setAdapter(null);
            view.setHistoryLayoutVisible(false);
            return;
        }
        // The adapter gets its own copy rather than the task's list.
        ArrayList<SearchSuggestion> items = new ArrayList<SearchSuggestion>((List<SearchSuggestion>) objs[0]);
        view.hotWordsGrid.setAdapter(new SearchSuggestAdapter(view.activity, items));
        view.hotWordsGrid.setOnItemClickListener(new DefaultWordClickListener(view));
        view.setHistoryLayoutVisible(true);
    }
}
