/*
 * Runs once loaded data is on screen: it stops the list's refresh state when a list exists,
 * removes the progress view, then reports display pingbacks for the visible cards.
 */
package com.velreren.video.pages;

/**
 * 数据显示后结束刷新状态、收起加载进度并发送展示投递
 */
class LoadFinishedTask implements Runnable {
    private final CategoryPage page;

    LoadFinishedTask(CategoryPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (this.page.listView != null) {
            this.page.listView.stopRefresh("", 0L);
        }
        this.page.clearProgressView();
        this.page.reportPingback(this.page.getListView(), this.page.cardAdapter);
    }
}
