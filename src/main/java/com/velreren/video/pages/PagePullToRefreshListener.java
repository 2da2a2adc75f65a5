/*
 * Stops focus card scrolling while the user pulls the list, and starts it again when the pull
 * ends, through the owning CategoryPage.
 */
package com.velreren.video.pages;

import com.velreren.android.ptr.internal.PullToRefreshListener;

/**
 * 拉动列表时暂停焦点图轮播，松开后恢复
 */
class PagePullToRefreshListener implements PullToRefreshListener {
    private final CategoryPage page;

    PagePullToRefreshListener(CategoryPage page) {
        this.page = page;
    }

    @Override
    public void onPullStart() {
        this.page.setFocusCardScroll(false);
    }

    @Override
    public void onPullEnd() {
        this.page.setFocusCardScroll(true);
    }
}
