/*
 * When run, scrolls a list to a position, either smoothly or by jumping there with setSelection.
 * The list and position are fixed when the task is made, so a task run later still scrolls the
 * list it was built for.
 */
package com.velreren.video.pages;

import android.widget.ListView;

/**
 * 旧系统上把滚动放到列表的消息队列里执行
 */
class ScrollToTopTask implements Runnable {
    private final CategoryPage page;
    private final boolean smoothScroll;
    private final ListView listView;
    private final int position;

    ScrollToTopTask(CategoryPage page, boolean smoothScroll, ListView listView, int position) {
        this.page = page;
        this.smoothScroll = smoothScroll;
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void run() {
        if (this.smoothScroll) {
            this.listView.smoothScrollToPosition(this.position);
        } else {
            this.listView.setSelection(this.position);
        }
    }
}
