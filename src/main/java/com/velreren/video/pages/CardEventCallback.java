/*
 * Stops the focus card's scrolling on its CategoryPage once a card click opens another page.
 */
package com.velreren.video.pages;

/**
 * 卡片点击打开新页面时通知页面，暂停焦点图轮播
 */
public class CardEventCallback {
    private final CategoryPage page;

    CardEventCallback(CategoryPage page) {
        this.page = page;
    }

    public void onPageOpened() {
        this.page.setFocusCardScroll(false);
    }
}
