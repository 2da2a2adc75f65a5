/*
 * Renders each cached hot word as a padded, single-line, dark grey TextView built from the
 * adapter's own context and filled with the item's name.
 */
package com.iqiyi.video.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.velreren.android.corejar.model.CachedItem;

/**
 * Hot search words, one name a cell.
 */
public class HotWordAdapter extends TextListAdapter<CachedItem> {
    private final Context context;

    public HotWordAdapter(Context context, List<CachedItem> items) {
        super(items);
        this.context = context;
    }

    @Override
    protected TextView newTextView(ViewGroup parent) {
        TextView textView = new TextView(context);
        // setPadding takes raw pixels, so this padding is not scaled for screen density.
        textView.setPadding(16, 12, 16, 12);
        textView.setSingleLine(true);
        textView.setTextColor(Color.parseColor("#333333"));
        return textView;
    }

    @Override
    protected void bind(TextView textView, int position) {
        textView.setText(items.get(position).getName());
    }
}
