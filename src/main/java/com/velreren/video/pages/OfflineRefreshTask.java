/*
 * Ends the pull-to-refresh state of the page's list, and skips the call when the list view is
 * null.
 */
package com.velreren.video.pages;

/**
 * 无网络时结束刷新状态
 */
class OfflineRefreshTask implements Runnable {
    private final CategoryPage page;

    OfflineRefreshTask(CategoryPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (this.page.listView != null) {
            this.page.listView.stopRefresh("", 0L);
        }
    }
}
