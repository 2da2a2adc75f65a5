/*
 * Searches the tapped suggestion: the row's item must be a SearchSuggestion with a non-negative
 * type and a non-empty name, which is passed to searchWithKeyword together with view.queryText and
 * true.
 */
package com.iqiyi.video.search.home;

import android.view.View;
import android.widget.AdapterView;

import org.velreren.android.corejar.model.SearchSuggestion;
import org.velreren.basecore.utils.StringUtils;

/**
 * A tap on a suggestion searches it as a keyword; the placeholder row does nothing.
 */
final class SuggestItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneSearchView view;

    SuggestItemClickListener(PhoneSearchView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows holding other objects, or a type below zero such as -1, return without searching.
        if (!(item instanceof SearchSuggestion) || ((SearchSuggestion) item).getType() < 0) {
            return;
        }
        String word = ((SearchSuggestion) item).getName();
        if (!StringUtils.isEmpty(word)) {
            view.searchWithKeyword(word, view.queryText, true);
        }
    }
}
