/*
 * Builds a game-and-app card's item models by passing the shown items from getShownItems to
 * addRows.
 */
package com.velreren.card.builder;

import java.util.LinkedList;

import org.velreren.basecore.card.CardModelHolder;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.view.AbstractCardModel;

/**
 * 游戏和应用：每行四个图标（103）
 */
public class GameAndAppCardBuilder extends CommonCardBuilder {

    @Override
    protected void buildItems(CardModelHolder holder, Card card, LinkedList<AbstractCardModel> models) {
        // Passes 4 and 60, as do LiveCenterChannelBuilder and SubscribeType4CardBuilder.
        addRows(holder, card, models, getShownItems(card), 4, 60);
    }
}
