/*
 * Hands out the owning CategoryPage's card listener, creating it on the first request and then
 * returning that same listener for every card and event.
 */
package com.velreren.video.pages;

import org.velreren.basecore.card.event.CardListEventListener;
import org.velreren.basecore.card.event.CardListEventListenerFetcher;

/**
 * 卡片点击都交给页面的卡片监听器
 */
class CardAdapterCallback implements CardListEventListenerFetcher {
    private final CategoryPage page;

    CardAdapterCallback(CategoryPage page) {
        this.page = page;
    }

    @Override
    public CardListEventListener getCardEventListener(String extras, int pagePos, int cardPos, int eventId) {
        if (this.page.cardListener == null) {
            this.page.cardListener = this.page.createCardListener();
        }
        return this.page.cardListener;
    }
}
