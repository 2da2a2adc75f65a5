/*
 * Fills a live-center channel card's model list by handing addRows the items that getShownItems
 * picks.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 直播中心频道：每行四个频道图标（100）
 */
public class LiveCenterChannelBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 4 and 60, the same pair as GameAndAppCardBuilder and SubscribeType4CardBuilder.
        addRows(holder, card, models, getShownItems(card), 4, 60);
    }
}
