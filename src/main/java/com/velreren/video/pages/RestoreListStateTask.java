/*
 * Runs after the list is redrawn from cache: it restarts the focus card's scrolling, then reports
 * display pingbacks for the visible cards.
 */
package com.velreren.video.pages;

/**
 * 从缓存重绘列表后恢复焦点图轮播并发送展示投递
 */
class RestoreListStateTask implements Runnable {
    private final CategoryPage page;

    RestoreListStateTask(CategoryPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.setFocusCardScroll(true);
        this.page.reportPingback(this.page.getListView(), this.page.cardAdapter);
    }
}
