package com.iqiyi.video.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.velreren.android.corejar.model.CachedItem;

/**
 * Hot search words, one name a cell.
 */
public class HotWordAdapter extends BaseAdapter {
    private final Context context;
    private final List<CachedItem> items;

    public HotWordAdapter(Context context, List<CachedItem> items) {
        this.context = context;
        this.items = items;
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
            textView.setPadding(16, 12, 16, 12);
            textView.setSingleLine(true);
            textView.setTextColor(Color.parseColor("#333333"));
        }
        textView.setText(items.get(position).getName());
        return textView;
    }
}
