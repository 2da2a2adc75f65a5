/*
 * Shows one filter row as centred single-line labels coloured by position. Index 0, the row's
 * label, is grey, the selected index is green, and the rest are dark grey. The selection starts at
 * 1, the first real name, and every change redraws the list.
 */
package com.iqiyi.video.search.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Names of one filter row; position 0 is the row's label, the selected name (1 at first) is
 * highlighted.
 */
public class FilterNameAdapter extends TextListAdapter<String> {
    private int selectedPosition = 1;

    public FilterNameAdapter(List<String> names) {
        super(names);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * There is no bounds check: an index past the list matches no row, and index 0 is still
     * painted as the label, never as selected.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void resetSelection() {
        setSelectedPosition(1);
    }

    @Override
    protected TextView newTextView(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        return textView;
    }

    @Override
    protected void bind(TextView textView, int position) {
        textView.setText(items.get(position));
        if (position == 0) {
            textView.setTextColor(Color.parseColor("#999999"));
        } else if (position == selectedPosition) {
            textView.setTextColor(Color.parseColor("#00BE06"));
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
        }
    }
}
