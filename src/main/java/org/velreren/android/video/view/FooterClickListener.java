/*
 * Click listener for the list footer: any tap asks the owning PagePullToRefreshListView to begin a
 * footer load.
 */
package org.velreren.android.video.view;

import android.view.View;

/**
 * Tapping the footer loads more.
 */
class FooterClickListener implements View.OnClickListener {

    private final PagePullToRefreshListView listView;

    FooterClickListener(PagePullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.beginFooterLoad();
    }
}
