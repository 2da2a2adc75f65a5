/*
 * Lists search suggestions as padded single-line rows, showing items with a negative type in grey
 * and the rest in dark grey; setData swaps the backing list.
 */
package com.iqiyi.video.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.SearchSuggestion;

/**
 * Suggestions (or history words) for the search box, one a row.
 */
public class SearchSuggestAdapter extends TextListAdapter<SearchSuggestion> {
    private final Context context;

    public SearchSuggestAdapter(Context context, List<SearchSuggestion> items) {
        super(items);
        this.context = context;
    }

    /** data[0]: the new list of suggestions. */
    @SuppressWarnings("unchecked")
    public void setData(Object... data) {
        // Anything other than a list in data[0] resets the adapter to an empty list. The given
        // list is kept, not copied, so later changes to it show here. setData does not call
        // notifyDataSetChanged, so the caller must.
        if (data != null && data.length > 0 && data[0] instanceof List) {
            items = (List<SearchSuggestion>) data[0];
        } else {
            items = new ArrayList<SearchSuggestion>();
        }
    }

    @Override
    protected TextView newTextView(ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setPadding(24, 20, 24, 20);
        textView.setSingleLine(true);
        return textView;
    }

    @Override
    protected void bind(TextView textView, int position) {
        SearchSuggestion item = items.get(position);
        textView.setText(item.getName());
        textView.setTextColor(Color.parseColor(item.getType() < 0 ? "#999999" : "#333333"));
    }
}
