package com.velreren.android.ptr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh list whose header views (addListHeader) sit above the rows and scroll with them.
 */
public class PtrPinnedSectionListView extends PtrSimpleListView {

    public PtrPinnedSectionListView(Context context) {
        super(context);
    }

    public PtrPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addListHeader(View header) {
        if (header != null) {
            listView.addHeaderView(header, null, false);
        }
    }

    private String pageName;

    /**
     * Name of the page the list shows.
     */
    public void setPageName(String pageName) {
        super.setPageName(pageName);
        this.pageName = pageName;
    }

    public void setCardAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }
}
