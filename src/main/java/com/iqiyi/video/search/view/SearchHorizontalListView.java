/*
 * GridView that shows all names of a FilterNameAdapter in a single row by giving it one column per
 * item.
 */
package com.iqiyi.video.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.iqiyi.video.search.adapter.FilterNameAdapter;

/**
 * One row of filter names (label first), laid out side by side.
 */
public class SearchHorizontalListView extends GridView {

    public SearchHorizontalListView(Context context) {
        super(context);
    }

    public SearchHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterAdapter(FilterNameAdapter adapter) {
        // Columns equal the item count, so 5 names give 5 columns and one row; a null or empty
        // adapter falls back to 1 column rather than 0.
        setNumColumns(adapter == null || adapter.getCount() == 0 ? 1 : adapter.getCount());
        setAdapter(adapter);
    }
}
