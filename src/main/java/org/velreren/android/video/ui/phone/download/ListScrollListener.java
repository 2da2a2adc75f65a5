package org.velreren.android.video.ui.phone.download;

import android.widget.AbsListView;

/**
 * Scrolling of the download lists: the card page closes its issue popup; the episode page stops
 * progress-only row updates while the list moves.
 */
class ListScrollListener implements AbsListView.OnScrollListener {

    private PhoneDownloadCardUI cardPage;
    private PhoneDownloadEpisodeUI episodePage;

    ListScrollListener(PhoneDownloadCardUI page) {
        this.cardPage = page;
    }

    ListScrollListener(PhoneDownloadEpisodeUI page) {
        this.episodePage = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean idle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        if (cardPage != null && !idle) {
            cardPage.dismissPopup();
        }
        if (episodePage != null) {
            episodePage.listRefreshEnabled = idle;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
