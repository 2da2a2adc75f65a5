/*
 * Maps the two pull gestures to CategoryPage.onPullRefresh: a pull down passes 0 to reload from
 * the start, and a pull up passes 1 for the next page.
 */
package com.velreren.video.pages;

import com.velreren.android.ptr.internal.RefreshListener;

/**
 * 下拉从头刷新（事件 0），上拉加载下一页（事件 1）
 */
class PageRefreshListener implements RefreshListener {
    private final CategoryPage page;

    PageRefreshListener(CategoryPage page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        this.page.onPullRefresh(0);
    }

    @Override
    public void onLoadMore() {
        this.page.onPullRefresh(1);
    }
}
