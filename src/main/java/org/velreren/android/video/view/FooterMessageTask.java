package org.velreren.android.video.view;

/**
 * After the footer's message was shown, the footer returns to idle.
 */
class FooterMessageTask implements Runnable {

    private final PagePullToRefreshListView listView;

    FooterMessageTask(PagePullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.finishLoadMore();
    }
}
