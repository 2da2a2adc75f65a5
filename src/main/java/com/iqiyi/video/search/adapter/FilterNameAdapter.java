package com.iqiyi.video.search.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Names of one filter row; position 0 is the row's label, the selected name (1 at first) is
 * highlighted.
 */
public class FilterNameAdapter extends BaseAdapter {
    private final List<String> names;
    private int selectedPosition = 1;

    public FilterNameAdapter(List<String> names) {
        this.names = names;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void resetSelection() {
        setSelectedPosition(1);
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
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
            textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
        }
        textView.setText(names.get(position));
        if (position == 0) {
            textView.setTextColor(Color.parseColor("#999999"));
        } else if (position == selectedPosition) {
            textView.setTextColor(Color.parseColor("#00BE06"));
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
        }
        return textView;
    }
}
