package com.iqiyi.video.search.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list shown one TextView a row: a row view is reused when it is a TextView, else made anew.
 */
public abstract class TextListAdapter<T> extends BaseAdapter {
    protected List<T> items;

    protected TextListAdapter(List<T> items) {
        this.items = items;
    }

    /** A new row view. */
    protected abstract TextView newTextView(ViewGroup parent);

    /** Shows the item at position in the row view. */
    protected abstract void bind(TextView textView, int position);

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
        TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView(parent);
        bind(textView, position);
        return textView;
    }
}
