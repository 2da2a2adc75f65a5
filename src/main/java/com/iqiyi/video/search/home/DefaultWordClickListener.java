/*
 * Turns a tap on a cached hot word or a search suggestion into a new search for that item's name.
 */
package com.iqiyi.video.search.home;

import android.view.View;
import android.widget.AdapterView;

import org.velreren.android.corejar.model.CachedItem;
import org.velreren.android.corejar.model.SearchSuggestion;
import org.velreren.basecore.utils.StringUtils;

/**
 * A tap on a hot word or a history word searches it; the placeholder rows (negative type) do
 * nothing.
 */
final class DefaultWordClickListener implements AdapterView.OnItemClickListener {
    final PhoneSearchView view;

    DefaultWordClickListener(PhoneSearchView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        String word = null;
        if (item instanceof CachedItem && ((CachedItem) item).getType() >= 0) {
            word = ((CachedItem) item).getName();
        } else if (item instanceof SearchSuggestion && ((SearchSuggestion) item).getType() >= 0) {
            word = ((SearchSuggestion) item).getName();
        }
        // Any other item type, a negative-type placeholder or an empty name leaves word empty, so
        // the tap is ignored.
        if (StringUtils.isEmpty(word)) {
            return;
        }
        // The view's query text is reset to empty before the search, and that empty value is what
        // search receives.
        view.queryText = "";
        view.search(word, view.queryText);
    }
}
