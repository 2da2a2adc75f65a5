/*
 * Fills the fourth-style subscribe card's model list by handing addRows the items that
 * getShownItems selects.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 订阅（样式四）：每行四个头像（101）
 */
public class SubscribeType4CardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 4 and 60, as do GameAndAppCardBuilder and LiveCenterChannelBuilder.
        addRows(holder, card, models, getShownItems(card), 4, 60);
    }
}
