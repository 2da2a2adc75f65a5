package com.iqiyi.video.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.model.SearchSuggestion;

/**
 * Suggestions (or history words) for the search box, one a row.
 */
public class SearchSuggestAdapter extends BaseAdapter {
    private final Context context;
    private List<SearchSuggestion> items;

    public SearchSuggestAdapter(Context context, List<SearchSuggestion> items) {
        this.context = context;
        this.items = items;
    }

    /** data[0]: the new list of suggestions. */
    @SuppressWarnings("unchecked")
    public void setData(Object... data) {
        if (data != null && data.length > 0 && data[0] instanceof List) {
            items = (List<SearchSuggestion>) data[0];
        } else {
            items = new ArrayList<SearchSuggestion>();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setPadding(24, 20, 24, 20);
            textView.setSingleLine(true);
        }
        SearchSuggestion item = items.get(position);
        textView.setText(item.getName());
        textView.setTextColor(Color.parseColor(item.getType() < 0 ? "#999999" : "#333333"));
        return textView;
    }
}
